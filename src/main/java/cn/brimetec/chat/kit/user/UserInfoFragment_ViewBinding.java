/*
 * Connects a user-profile layout to a UserInfoFragment. The constructor looks up each required
 * view by resource id inside the source view and stores it on the fragment's fields. For nine
 * views it also attaches a click listener that calls a fragment method. The binding keeps its own
 * references to those nine clickable views so that unbind can detach the listeners again. unbind
 * may run only once after construction: it nulls the fragment's view fields and this object's
 * references, and a second call throws.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private UserInfoFragment target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove that listener
   * even after the fragment's own field has been nulled.
   */
  private View portraitView;
  private View chatView;
  private View voipChatView;
  private View inviteView;
  private View aliasView;
  private View messagesView;
  private View qrCodeView;
  private View momentView;
  private View checkGenderView;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is missing from the layout, and
    // the quoted description names the field and method in that error; castView throws likewise if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
    target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    portraitView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // double tap calls portrait() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portrait();
      }
    });
    // Views that only need a field and no click handler are found and type-checked in a single
    // call.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.displayNameTextView = Utils.findRequiredViewAsType(source, R.id.displayNameTextView, "field 'displayNameTextView'", TextView.class);
    target.groupAliasTextView = Utils.findRequiredViewAsType(source, R.id.groupAliasTextView, "field 'groupAliasTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'accountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
    // Stored without a cast, so the fragment's field type must accept a plain View.
    target.chatButton = view;
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
    target.voipChatButton = view;
    voipChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voipChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'invite'");
    target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", Button.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.aliasOptionItemView, "field 'aliasOptionItemView' and method 'alias'");
    target.aliasOptionItemView = Utils.castView(view, R.id.aliasOptionItemView, "field 'aliasOptionItemView'", LinearLayout.class);
    aliasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = Utils.findRequiredView(source, R.id.messagesOptionItemView, "field 'messagesOptionItemView' and method 'showUserMessages'");
    target.messagesOptionItemView = Utils.castView(view, R.id.messagesOptionItemView, "field 'messagesOptionItemView'", OptionItemView.class);
    messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserMessages();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView' and method 'showMyQRCode'");
    target.qrCodeOptionItemView = Utils.castView(view, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView'", LinearLayout.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.momentButton, "field 'momentButton' and method 'moment'");
    target.momentButton = view;
    momentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moment();
      }
    });
    target.favContactTextView = Utils.findRequiredViewAsType(source, R.id.favContactTextView, "field 'favContactTextView'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // This view is found only for its click handler, so no fragment field receives it and unbind
    // has no fragment field to clear for it.
    view = Utils.findRequiredView(source, R.id.checkGenderOptionItemView, "method 'checkGender'");
    checkGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkGender();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that have already
    // been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding stops pointing at the fragment even though
    // the rest of the method continues.
    this.target = null;

    // Nulling these fields drops the fragment's references to views from the layout it no longer
    // uses.
    target.portraitImageView = null;
    target.titleTextView = null;
    target.displayNameTextView = null;
    target.groupAliasTextView = null;
    target.accountTextView = null;
    target.chatButton = null;
    target.voipChatButton = null;
    target.inviteButton = null;
    target.aliasOptionItemView = null;
    target.messagesOptionItemView = null;
    target.qrCodeOptionItemView = null;
    target.momentButton = null;
    target.favContactTextView = null;
    target.tvGender = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the fragment.
    portraitView.setOnClickListener(null);
    portraitView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    voipChatView.setOnClickListener(null);
    voipChatView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    aliasView.setOnClickListener(null);
    aliasView = null;
    messagesView.setOnClickListener(null);
    messagesView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    momentView.setOnClickListener(null);
    momentView = null;
    checkGenderView.setOnClickListener(null);
    checkGenderView = null;
  }
}
