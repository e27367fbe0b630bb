/*
 * Binds the views of a secret conversation's info screen to a SecretConversationInfoFragment,
 * wires five clickable rows to fragment methods through debouncing listeners, and loads two
 * burn-time resource arrays into the fragment. The constructor does every lookup against the
 * source view and reads the arrays from that view's context; unbind clears the four view fields,
 * detaches the five listeners and can run only once.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

import com.kyleduo.switchbutton.SwitchButton;

public class SecretConversationInfoFragment_ViewBinding implements Unbinder {
  private SecretConversationInfoFragment target;

  /**
   * Views that received a click listener, kept only so unbind can detach it.
   */
  private View fileRecordItemView;

  private View burnItemView;

  private View clearMessagesItemView;

  private View searchMessageItemView;

  private View destroySecretChatItemView;

  @UiThread
  public SecretConversationInfoFragment_ViewBinding(SecretConversationInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
    target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
    // This row is both stored on the fragment and made clickable, so one lookup serves both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem' and method 'fileRecord'");
    target.fileRecordOptionItem = Utils.castView(view, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem'", OptionItemView.class);
    fileRecordItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.burnOptionItemView, "field 'burnOptionItemView' and method 'setSecretChatBurnTime'");
    target.burnOptionItemView = Utils.castView(view, R.id.burnOptionItemView, "field 'burnOptionItemView'", OptionItemView.class);
    burnItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSecretChatBurnTime();
      }
    });
    // The clear-messages, search and destroy views have no fragment field; they are bound only
    // through their listeners and this object's fields.
    view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
    clearMessagesItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
    searchMessageItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGroupMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.destroySecretChatButton, "method 'destroySecretChat'");
    destroySecretChatItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.destroySecretChat();
      }
    });
    // The arrays are read from the source view's context resources; a missing array id throws
    // Resources.NotFoundException here.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.messageBurnTimeDesc = res.getStringArray(R.array.secret_chat_message_burn_time_desc);
    target.messageBurnTime = res.getIntArray(R.array.secret_chat_message_burn_time);
  }

  /**
   * Only view fields and listeners are released; the two arrays stay on the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecretConversationInfoFragment target = this.target;
    // A repeat call throws because the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickTopSwitchButton = null;
    target.silentSwitchButton = null;
    target.fileRecordOptionItem = null;
    target.burnOptionItemView = null;

    // Each listener captured the fragment in the constructor, so detaching it stops clicks from
    // reaching the fragment after unbinding.
    fileRecordItemView.setOnClickListener(null);
    fileRecordItemView = null;
    burnItemView.setOnClickListener(null);
    burnItemView = null;
    clearMessagesItemView.setOnClickListener(null);
    clearMessagesItemView = null;
    searchMessageItemView.setOnClickListener(null);
    searchMessageItemView = null;
    destroySecretChatItemView.setOnClickListener(null);
    destroySecretChatItemView = null;
  }
}
