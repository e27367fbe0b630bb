/*
 * Opens SetAliasDialog on a bare AppCompatActivity for a newly created user. It checks that a
 * saved alias is trimmed, closes the dialog and comes back as the hint of an empty field.
 */
package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.kit.dialog.SetAliasDialog;
import cn.wildfirechat.remote.ChatManager;

import com.galvovex.chat.TestStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SetAliasDialog saves the alias through ContactViewModel and shows the saved one as the hint next time. */
@RunWith(RobolectricTestRunner.class)
public class SetAliasDialogTest {

    /**
     * Executing pending transactions makes the dialog's view available right after show, so
     * callers can use getView at once.
     */
    private SetAliasDialog open(AppCompatActivity activity, String uid) {
        SetAliasDialog dialog = SetAliasDialog.newInstance(uid);
        dialog.show(activity.getSupportFragmentManager(), "alias");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void aliasIsSavedAndShownAsHint() {
        KitUsers.login();
        String friendId = KitUsers.other("老王");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SetAliasDialog dialog = open(activity, friendId);
        EditText editText = dialog.getView().findViewById(R.id.et_aliasTextView);
        // The surrounding spaces are expected to be trimmed before saving.
        editText.setText(" 王哥 ");
        dialog.getView().findViewById(R.id.tv_alias_send).performClick();
        TestStub.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isAdded());
        assertEquals("王哥", ChatManager.Instance().getFriendAlias(friendId));

        // A second dialog for the same user starts with empty text and the saved alias only as
        // hint.
        editText = open(activity, friendId).getView().findViewById(R.id.et_aliasTextView);
        assertEquals("王哥", editText.getHint().toString());
        assertEquals("", editText.getText().toString());
    }
}
