/*
 * Shows a one-time privacy consent dialog and remembers consent in the rule shared preferences.
 * The body text's first 《…》 segment, and a second one if present, become coloured clickable links.
 * show returns at once with onResult(true) if consent is already stored; otherwise the dialog
 * waits for ok or cancel.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;

public class PolicyDialogHelper {

	public interface PolicyListener {
		void onResult(boolean ok);

		void onFirstLinkClick();

		void onSecondLinkClick();
	}

	private String title = "应用需要下列权限才可以正常使用";
	private static volatile PolicyDialogHelper instance;

	private PolicyDialogHelper() {
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once, even when first
	 * calls run concurrently.
	 */
	public static PolicyDialogHelper getInstance() {
		if (instance == null) {
			synchronized (PolicyDialogHelper.class) {
				if (instance == null) {
					instance = new PolicyDialogHelper();
				}
			}
		}

		return instance;
	}

	public void show(final Context context, String title, String content, int id, final PolicyListener listener) {
		//已同意过隐私政策则不再弹出
		if (isAgreed(context)) {
			if (listener != null)
				listener.onResult(true);
			return;
		}

		final Dialog dialog = new Dialog(context, R.style.POLICY_DIALOG);
		dialog.setCanceledOnTouchOutside(false);
		// Back presses and outside taps cannot close the dialog, so the user must pick ok or
		// cancel.
		dialog.setCancelable(false);

		dialog.setContentView(R.layout.layout_rule);
		dialog.show();
		TextView ok = (TextView) dialog.findViewById(R.id.tv_ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
		final TextView tvText = (TextView) dialog.findViewById(R.id.tv_text);
		titleView.setText(title);
		// Example: for 请阅读《A》和《B》, startIndex is 3, startAdd is 6 and secondIndex is 7, so the
		// spans cover 3..6 and 7..10. content must contain 《 and 》, since indexOf returns -1
		// otherwise and setSpan rejects a negative start.
		int startIndex = content.indexOf("《");
		int startAdd = content.indexOf("》") + 1;
		int secondIndex = content.indexOf("《", startIndex + 1);
		SpannableStringBuilder builder=new SpannableStringBuilder();
		builder.append(content);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null)
					listener.onFirstLinkClick();
			}
		};
		builder.setSpan(clickableSpan, startIndex, startAdd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvText.setText(builder);
		// id is a colour resource, applied to each link range.
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(id)), startIndex,
				startAdd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvText.setMovementMethod(LinkMovementMethod.getInstance());
		tvText.setText(builder);
		if (secondIndex != -1) {
			ClickableSpan clickableSpan2 = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null)
						listener.onSecondLinkClick();
				}
			};
			// The second link runs from the second 《 to the last 》 in the text, so any segments
			// between them fall inside it.
			builder.setSpan(clickableSpan2, secondIndex, content.lastIndexOf("》") + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvText.setText(builder);
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(id)), secondIndex,
					content.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvText.setMovementMethod(LinkMovementMethod.getInstance());
			tvText.setText(builder);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Consent is saved only when a listener is present, and only ok saves it.
				if (listener != null){
					listener.onResult(true);
					setAgreed(context);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.onResult(false);
			}
		});
	}

	public boolean isAgreed(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("rule",
				Context.MODE_PRIVATE);
		boolean isOpen = preferences.getBoolean("rule", false);
		return isOpen;
	}

	public void setAgreed(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("rule",
				Context.MODE_PRIVATE);
		preferences.edit().putBoolean("rule", true).commit();
	}


}
