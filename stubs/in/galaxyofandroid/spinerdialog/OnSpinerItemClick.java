// Stand-in for SpinnerDialog's (in.galaxyofandroid) item click callback.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
