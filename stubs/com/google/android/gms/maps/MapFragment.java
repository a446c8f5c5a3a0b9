// Stand-in for Google Maps' MapFragment (framework-fragment flavour): the app only subclasses it to
// hold map styles, so it is a plain android.app.Fragment.
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {
}
