#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the main (target/classes) and test (target/test-classes) class paths, runs Debian's
# aapt over the app's and the libraries' resources (R for the app and each library package, and
# the resource APK), and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # unpack <aar> <class dir>: unpacks the AAR and its jars, prints its package
    local d="$t/aar/$(basename "$1" .aar)"
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
    done
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
}

res=() pkgs=()
for a in "$t"/aars/*.aar; do
    pkgs+=("$(unpack "$a" "$t/classes")")
    d="$t/aar/$(basename "$a" .aar)"
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
for a in "$t"/test-aars/*.aar; do
    if [ -f "$a" ]; then unpack "$a" "$t/test-classes" > /dev/null; fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    -A src/main/assets \
    -J "$t/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=int_.rimes.sesame
PROPS
