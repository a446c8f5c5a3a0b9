/*
 * Collects a name, a department and feedback text, and sends them as query parameters of a GET
 * request to FEEDBACK_URL through a Volley queue owned by the fragment. The click handler checks
 * that no field is empty, shows MyProgressDialog, then queues the request; both the success and
 * error listeners dismiss the dialog and show a result dialog. onCreate creates the queue and
 * reads the Unicode flag that onViewCreated uses, and onDestroy cancels and stops the queue.
 */
package int_.rimes.sesame;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

public class TabFragment_Feedback extends Fragment {
	private Context mContext;
	/**
	 * Read once in onCreate. When true, the hints and button label go through Rabbit.zg2uni.
	 */
	private boolean isSupportUnicode = false;
	/** One queue for every fetch of this fragment, stopped in onDestroy. */
	private RequestQueue requestQueue;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses mContext, so it relies on onAttach having run first.
		isSupportUnicode = MMLanguageDetect.instanceOf(mContext).isUniCode();
		requestQueue = Volley.newRequestQueue(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Answers still on their way are dropped, so no callback runs once the fragment is gone.
		requestQueue.cancelAll(request -> true);
		requestQueue.stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tab_fragment_feedback, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final EditText editText_name = (EditText) view.findViewById(R.id.editText_name);
		final EditText editText_dept = (EditText) view.findViewById(R.id.editText_dept);
		final EditText editText_feedback = (EditText) view.findViewById(R.id.editText_feedback);
		Button button = (Button) view.findViewById(R.id.button_send);

		// Only the Unicode case sets these labels; otherwise the layout's own text is kept.
		if (isSupportUnicode) {
			editText_name.setHint(Rabbit.zg2uni(getString(R.string.lbl_name)));
			editText_dept.setHint(Rabbit.zg2uni(getString(R.string.lbl_department)));
			editText_feedback.setHint(Rabbit.zg2uni(getString(R.string.lbl_feedback_hint)));
			button.setText(Rabbit.zg2uni(getString(R.string.lbl_sent)));
		}

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					// Values are trimmed, so a field holding only spaces counts as empty.
					String name = editText_name.getText().toString().trim();
					String dept = editText_dept.getText().toString().trim();
					String feedback = editText_feedback.getText().toString().trim();

					// If any field is empty, only a toast is shown and no request is sent.
					if ((name.length() == 0) || (dept.length() == 0) || (feedback.length() == 0)) {
						Toast.makeText(getActivity(), "Please fill up all the details!", Toast.LENGTH_LONG).show();
					} else {

						MyProgressDialog.setProgressDialog(getActivity(), "Sending feedback!");
						MyProgressDialog.showProgressDialog();

						// Send feedback
						String req_url = FEEDBACK_URL;
						// appendQueryParameter percent-encodes each value, e.g. a name "Ko Ko" is
						// sent as name=Ko%20Ko.
						Uri.Builder builder = Uri.parse(req_url).buildUpon();
						builder.appendQueryParameter("name", name);
						builder.appendQueryParameter("dept", dept);
						builder.appendQueryParameter("feedback", feedback);
						req_url = builder.build().toString();

						// Volley calls both listeners on the main thread, so they can touch
						// dialogs directly.
						StringRequest sr = new StringRequest(Request.Method.GET, req_url,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										MyProgressDialog.dismissProgressDialog();

										response = response.trim();
										// Strips one character from each end of the reply. For
										// example, "\"success\"" (9 characters) becomes success.
										// A shorter reply is kept as it is and counts as a failure.
										if (response.length() >= 2) {
											response = response.substring(1, response.length() - 1);
										}
										// The comparison is exact and case-sensitive once the
										// outer characters are stripped.
										if (response.equals("success")) {
											new AlertDialog.Builder(getActivity()) //context
													.setTitle("Thank you")
													.setMessage(R.string.feedback_success)
													.setIcon(android.R.drawable.presence_online)
													.show();
										} else {
											showFailureMessage();
										}
									}
								},
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										// Covers network failures and error status codes; the user
										// sees the same message as for an unexpected reply.
										MyProgressDialog.dismissProgressDialog();
										showFailureMessage();
									}
								});
						requestQueue.add(sr);
					}

				} catch (Exception e) {
					// Any exception thrown while reading the fields or building and queuing the
					// request ends here, after the progress dialog may already be showing.
					MyProgressDialog.dismissProgressDialog();
					showFailureMessage();
				}
			}
		});

	}

	/**
	 * Shared by the reply, error and exception paths so they all show the same dialog.
	 */
	private void showFailureMessage() {
		new AlertDialog.Builder(getActivity()) //context
				.setTitle("Oops")
				.setMessage(R.string.feedback_failure)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	/**
	 * Base address; the three parameters are appended to it as a query string.
	 */
	private static String FEEDBACK_URL = "http://feedback-api.example/index.php/rest_server/feedback/";
}
