package app.tortavex.tech.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Base for the screens shown as dialogs (their dialog theme is set in the manifest): full width,
 * closed by a touch outside.
 */
public class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
