/*
 * Connects ChatRoomListFragment to its inflated layout: the constructor looks up the three chat
 * room text views, stores them in the fragment's fields and routes each click to joinChatRoom with
 * the tapped view. It keeps its own references to those views so unbind can detach the listeners
 * and clear the fragment fields. unbind can run only once per binding.
 */
package cn.brimetec.chat.kit.chatroom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class ChatRoomListFragment_ViewBinding implements Unbinder {
  private ChatRoomListFragment target;

  private View chatRoomView0;
  private View chatRoomView1;
  private View chatRoomView2;

  @UiThread
  public ChatRoomListFragment_ViewBinding(final ChatRoomListFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source view, using the description
    // string in its message.
    chatRoomView0 = Utils.findRequiredView(source, R.id.chatRoomTextView_0, "field 'chatRoomTextView_0' and method 'joinChatRoom'");
    target.chatRoomTextView_0 = Utils.castView(chatRoomView0, R.id.chatRoomTextView_0, "field 'chatRoomTextView_0'", TextView.class);
    // The debouncing listener passes on only the first of several clicks that arrive together, so
    // a fast double tap starts the conversation once.
    chatRoomView0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view itself is passed on so joinChatRoom can tell which room was tapped by its id.
        target.joinChatRoom(p0);
      }
    });
    chatRoomView1 = Utils.findRequiredView(source, R.id.chatRoomTextView_1, "field 'chatRoomTextView_1' and method 'joinChatRoom'");
    target.chatRoomTextView_1 = Utils.castView(chatRoomView1, R.id.chatRoomTextView_1, "field 'chatRoomTextView_1'", TextView.class);
    chatRoomView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinChatRoom(p0);
      }
    });
    chatRoomView2 = Utils.findRequiredView(source, R.id.chatRoomTextView_2, "field 'chatRoomTextView_2' and method 'joinChatRoom'");
    target.chatRoomTextView_2 = Utils.castView(chatRoomView2, R.id.chatRoomTextView_2, "field 'chatRoomTextView_2'", TextView.class);
    chatRoomView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinChatRoom(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomListFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRoomTextView_0 = null;
    target.chatRoomTextView_1 = null;
    target.chatRoomTextView_2 = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // fragment.
    chatRoomView0.setOnClickListener(null);
    chatRoomView0 = null;
    chatRoomView1.setOnClickListener(null);
    chatRoomView1 = null;
    chatRoomView2.setOnClickListener(null);
    chatRoomView2 = null;
  }
}
