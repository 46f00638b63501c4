/*
 * A dialog for naming a saved recording. It proposes the next numbered name for its record type,
 * and on save it checks the entered name against the stored records. A new name is broadcast and
 * the share screen opens; a duplicate only shows a toast. The saved-record list is read through
 * PrefsListStore and JsonDecoder twice: once in onCreate to build the default name, and again on a
 * worker thread at save time for the duplicate check.
 */
package com.m2c.studio.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.leyou.vice.changer.R;
import com.gallanex.ui.ShareActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SaveNameDialog extends Dialog {
	EditText inputField;
	Context context;
	int recordNum;
	static AlertDialog alertDialog;

	public SaveNameDialog(int recordNum, Context context) {
		this(context);
		// Set after the private constructor and before onCreate; it must be a valid index into
		// FileNamePrefixes.prefixes, because onCreate indexes that array with it.
		this.recordNum = recordNum;
	}

	private SaveNameDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		// The title is dropped before any content is set; requestFeature must come before
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A color value of 0 is fully transparent, so only the inflated layout's own background
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		setContentView(inflater
				.inflate(R.layout.dialog_voice_handle, null));
		this.setCanceledOnTouchOutside(true);
		List<String> saveFileNames = PrefsListStore
				.loadStringList(context,"save_file_list","save_file_list_size","save_file_item");
		int maxVal = 0;
		for (int i = 0; i < saveFileNames.size(); i++) {
			String fileName = new JsonDecoder().fromJson(
					saveFileNames.get(i), SavedRecord.class)
					.getFileName();
			if (fileName.startsWith(FileNamePrefixes.prefixes[recordNum])
					&& fileName.length() > FileNamePrefixes.prefixes[recordNum]
							.length()) {
				// The length check leaves at least one character after the prefix, and the +1
				// skips the separator, so a name of prefix + "_07" gives numPart "07".
				String numPart = fileName.substring(FileNamePrefixes.prefixes[recordNum]
						.length() + 1);
				// Only runs of up to nine digits count, so Integer.valueOf never overflows.
				Pattern pattern = Pattern.compile("[0-9]{1,9}");
				Matcher isNum = pattern.matcher(numPart);
				// Suffixes that are not all digits, such as "07a", fail matches() and are ignored.
				if (isNum.matches() && maxVal < Integer.valueOf(numPart)) {
					maxVal = Integer.valueOf(numPart);
				}
			}
		}
		// Example: stored suffixes 03 and 12 give maxVal 12 and the default suffix "13"; with no
		// matching records the suffix is "01". %02d only pads to two digits, so 100 stays "100".
		String defaultName = FileNamePrefixes.prefixes[recordNum]
				+ "_"
				+ String.format("%02d", maxVal + 1);
		inputField = findViewById(R.id.input);
		inputField.setText(defaultName);
		inputField.setSelection(defaultName.length());
		findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public final void onClick(View v) {
						SaveNameDialog.this.dismiss();
					}
				});
		// 输入框点击事件
		inputField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputField.setFocusableInTouchMode(true);
				WindowManager.LayoutParams params = 
						SaveNameDialog.this.getWindow()
						.getAttributes();
				// A negative y moves the centered dialog up by 71 dp, which is 142 px at density
				// 2.0, and the soft-input mode then resizes the window with the keyboard shown.
				params.y = (int) (-71*(context
						.getResources()
						.getDisplayMetrics().density));
				SaveNameDialog.this.getWindow().setAttributes(params);
				inputField.setFocusableInTouchMode(true);
				getWindow()
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}});
		findViewById(R.id.save).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Trimming means leading and trailing spaces never reach the duplicate
						// check, the broadcast or ShareActivity.
						final String saveName = ((EditText) findViewById(R.id.input))
								.getText().toString().trim();
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The list is reloaded here instead of reusing the copy from
								// onCreate, so records saved after the dialog opened are also
								// checked.
								List<String> saveFileNames = PrefsListStore.loadStringList(
										context,"save_file_list",
										"save_file_list_size","save_file_item");
								boolean isTheSame = false;
								if (saveFileNames.size() > 0) {
									for (int i = 0; i < saveFileNames.size(); i++) {
										String fileName = new JsonDecoder()
												.fromJson(saveFileNames.get(i),
														SavedRecord.class)
												.getFileName();
										// The comparison is exact and case-sensitive, and one
										// match is enough, hence the break.
										if (fileName.equals(saveName)) {
											isTheSame = true;
											break;
										}
									}
								}
								// Both branches post to the UI thread because toasts, dismiss and
								// startActivity need it; context must be a BaseActivity or the
								// cast throws.
								if (isTheSame) {
									((BaseActivity) context)
											.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(
															context,
															context.getString(
                                        R.string.audio)
																	+ saveName
																	+ context.getString(
                                        R.string.already_exists_please_rename),
															Toast.LENGTH_SHORT)
															.show();
												}
											});

								} else {
									((BaseActivity) context)
											.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													RatePrompt.RatingCallback onRateInteractionCallback = 
															new RatePrompt.RatingCallback() {

														@Override
														public final void onConfirm() {
															Intent saveIntent = new Intent();
															saveIntent.setAction("save_confirm");
															saveIntent
																	.putExtra(
																			"save_name",
																			saveName);
															context.sendBroadcast(saveIntent);

															dismiss();

															// 保存后操作
															Intent shareIntent = new Intent(
                                  context,
																	ShareActivity.class);
															shareIntent
																	.putExtra(
																			"record_num",
																			recordNum);
															shareIntent
																	.putExtra(
																			"save_name",
																			saveName);

															context.startActivity(shareIntent);
														}
													};
													BaseActivity hostActivity = (BaseActivity) context;
													boolean rateDialogShown = true;
													if (!hostActivity.isFinishing()) {
														SharedPreferences votePrefs = hostActivity
																.getSharedPreferences("___p", Context.MODE_PRIVATE);
														// A missing vote_donshow key counts as false; when
														// the key is present, its stored value is used.
														boolean voteDontShow = votePrefs.contains("vote_donshow")
																? votePrefs.getBoolean("vote_donshow", true)
																: false;
														if (!voteDontShow) {
															if (hostActivity != null) {
																ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity
																		.getSystemService(Context.CONNECTIVITY_SERVICE);
																if (connectivityManager != null) {
																	NetworkInfo activeNetworkInfo = connectivityManager
																			.getActiveNetworkInfo();
																	if (activeNetworkInfo != null) {
																		activeNetworkInfo.isAvailable();
																	}
																}
															}
															// 评分弹窗分支不会执行
															if (false) {
																View rateView = LayoutInflater.from(hostActivity)
																		.inflate(R.layout.dialog_rate, null);
																PopupDialog rateDialog = new PopupDialog.Builder(hostActivity)
																		.configure().setView(rateView).show();
																rateView.findViewById(R.id.tvNo)
																		.setOnClickListener(new RatePrompt.LaterClickListener(hostActivity,
																				onRateInteractionCallback, rateDialog));
																rateView.findViewById(R.id.tvYes)
																		.setOnClickListener(new RatePrompt.RateClickListener(hostActivity,
																				onRateInteractionCallback, rateDialog));
																rateDialog.getWindow().setBackgroundDrawableResource(
																		android.R.color.transparent);
															} else {
																rateDialogShown = false;
															}
														} else {
															rateDialogShown = false;
														}
													} else {
														rateDialogShown = false;
													}
													// This runs whenever no rating dialog was shown,
													// including when the host activity is finishing. It
													// sends save_confirm with the name, dismisses the
													// dialog, then starts ShareActivity with the record
													// number and the name.
													if (!rateDialogShown) {
														Intent saveIntent = new Intent();
														saveIntent.setAction("save_confirm");
														saveIntent
																.putExtra(
																		"save_name",
																		saveName);
														context.sendBroadcast(saveIntent);

														dismiss();

														// 保存后操作
														Intent shareIntent = new Intent(
                                context,
																ShareActivity.class);
														shareIntent.putExtra(
																"record_num",
																recordNum);
														shareIntent.putExtra(
																"save_name",
																saveName);

														context.startActivity(shareIntent);
													}
												}
											});
								}
							}
						}).start();
					}
				});

		WindowManager.LayoutParams params = 
				getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The width is 272 dp in pixels, e.g. 816 px at density 3.0. FLAG_DIM_BEHIND must be set
		// for dimAmount 0.3 to darken what lies behind the dialog.
		params.width =  (int) (272*(context
				.getResources().getDisplayMetrics().density));
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.dimAmount = 0.3f;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);
	}

	@Override
	public final void show() {
		super.show();
	}
}
