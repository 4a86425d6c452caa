/*
 * Form for adding or editing one bookmark: onCreate fills the fields from the intent extras and
 * picks the add or edit title by whether the id is -1, and onClick either saves through
 * BookmarksProviderWrapper or just finishes.
 */
package com.privaria.project.browser.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * Edits a bookmark handed in by EXTRA_ID_BOOKMARK_ID (-1 for a new one), _TITLE and _URL: OK
 * saves it, Cancel leaves; an empty address is refused.
 */
public class EditBookmarkActivity extends Activity implements View.OnClickListener {

	private EditText titleValue;
	private EditText urlValue;
	private Button okButton;
	/**
	 * -1 marks a new bookmark; it is passed to setAsBookmark unchanged.
	 */
	private long bookmarkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = getPackageName();
		setContentView(ApplicationUtils.getResId("layout", "browser_edit_bookmark_activity", packageName));
		titleValue = (EditText) findViewById(ApplicationUtils.getResId("id",
				"browser_EditBookmarkActivity_TitleValue", packageName));
		urlValue = (EditText) findViewById(ApplicationUtils.getResId("id",
				"browser_EditBookmarkActivity_UrlValue", packageName));
		okButton = (Button) findViewById(ApplicationUtils.getResId("id",
				"browser_EditBookmarkActivity_BtnOk", packageName));
		Button cancelButton = (Button) findViewById(ApplicationUtils.getResId("id",
				"browser_EditBookmarkActivity_BtnCancel", packageName));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Missing extras leave the id at -1 and the fields empty.
		bookmarkId = getIntent().getLongExtra("EXTRA_ID_BOOKMARK_ID", -1);
		titleValue.setText(getIntent().getStringExtra("EXTRA_ID_BOOKMARK_TITLE"));
		urlValue.setText(getIntent().getStringExtra("EXTRA_ID_BOOKMARK_URL"));
		setTitle(ApplicationUtils.getResId("string", bookmarkId == -1 ? "browser_EditBookmarkActivity_TitleAdd"
				: "browser_EditBookmarkActivity_Title", packageName));
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String url = urlValue.getText().toString().trim();
			// A blank address, such as one of only spaces, is flagged on the field and the screen
			// stays open.
			if (url.length() == 0) {
				urlValue.setError(getString(ApplicationUtils.getResId("string",
						"browser_EditBookmarkActivity_UrlLabel", getPackageName())));
				return;
			}
			// The title is trimmed but may be empty; only the address must be filled.
			BookmarksProviderWrapper.setAsBookmark(getContentResolver(), bookmarkId,
					titleValue.getText().toString().trim(), url);
			// Cancel skips this, so the caller gets the default RESULT_CANCELED; both buttons end
			// in finish().
			setResult(RESULT_OK);
		}
		finish();
	}
}
