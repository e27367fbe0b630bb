/*
 * Wires a DiscoveryFragment to its layout. The constructor looks up eight views by id in the
 * source view, stores six of them in the fragment's OptionItemView fields, and attaches to all
 * eight a click listener that calls the matching fragment method. Each looked-up view is also kept
 * in a private field so that unbind can later detach its listener. unbind reverses the constructor
 * by clearing the fragment fields and the listeners, and it may be called only once per binding.
 */
package com.galvovex.chat.app.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.galvovex.chat.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private DiscoveryFragment target;

  /**
   * These views are kept only so that unbind can remove the click listeners set on them here.
   */
  private View momentView;
  private View conferenceView;
  private View chatRoomView;
  private View robotView;
  private View safeClassroomView;
  private View qrView;
  private View channelView;
  private View cookbookView;

  /**
   * findRequiredView throws when an id is absent from source, and the description string names the
   * field and method involved, so a layout missing any of these ids fails here rather than later
   * on a click.
   */
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.momentOptionItemView, "field 'momentOptionItemView' and method 'moment'");
    target.momentOptionItemView = Utils.castView(view, R.id.momentOptionItemView, "field 'momentOptionItemView'", OptionItemView.class);
    momentView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moment();
      }
    });
    view = Utils.findRequiredView(source, R.id.conferenceOptionItemView, "field 'conferenceOptionItemView' and method 'conference'");
    target.conferenceOptionItemView = Utils.castView(view, R.id.conferenceOptionItemView, "field 'conferenceOptionItemView'", OptionItemView.class);
    conferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conference();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatRoomOptionItemView, "field 'chatRoomOptionItemView' and method 'chatRoom'");
    target.chatRoomOptionItemView = Utils.castView(view, R.id.chatRoomOptionItemView, "field 'chatRoomOptionItemView'", OptionItemView.class);
    chatRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.robotOptionItemView, "field 'robotOptionItemView' and method 'robot'");
    target.robotOptionItemView = Utils.castView(view, R.id.robotOptionItemView, "field 'robotOptionItemView'", OptionItemView.class);
    robotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.robot();
      }
    });
    view = Utils.findRequiredView(source, R.id.safeClassroomOptionItemView, "field 'safeClassroomOptionItemView' and method 'safeClassroom'");
    target.safeClassroomOptionItemView = Utils.castView(view, R.id.safeClassroomOptionItemView, "field 'safeClassroomOptionItemView'", OptionItemView.class);
    safeClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.safeClassroom();
      }
    });

    view = Utils.findRequiredView(source, R.id.qrOptionItemView, "field 'qrOptionItemView' and method 'qr'");
    target.qrOptionItemView = Utils.castView(view, R.id.qrOptionItemView, "field 'qrOptionItemView'", OptionItemView.class);
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qr();
      }
    });

    // Unlike the six items above, channel and cookbook get only a listener and no fragment field
    // is assigned, so the fragment cannot reach these views through a bound field.
    view = Utils.findRequiredView(source, R.id.channelOptionItemView, "method 'channel'");
    channelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.channel();
      }
    });

      view = Utils.findRequiredView(source, R.id.cookbookOptionItemView, "method 'cookbook'");
      cookbookView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.cookbook();
          }
      });
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    // target is cleared right after this check, so a second call throws IllegalStateException
    // before it can touch the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields that the constructor assigned are cleared here, because channel and
    // cookbook have none.
    target.momentOptionItemView = null;
    target.conferenceOptionItemView = null;
    target.chatRoomOptionItemView = null;
    target.robotOptionItemView = null;
    target.safeClassroomOptionItemView = null;
    target.qrOptionItemView=null;

    // Each listener is removed before its stored view is dropped, because the anonymous listeners
    // capture the fragment and would otherwise keep it reachable from these views.
    momentView.setOnClickListener(null);
    momentView = null;
    conferenceView.setOnClickListener(null);
    conferenceView = null;
    chatRoomView.setOnClickListener(null);
    chatRoomView = null;
    robotView.setOnClickListener(null);
    robotView = null;
    safeClassroomView.setOnClickListener(null);
    safeClassroomView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    channelView.setOnClickListener(null);
    channelView = null;
    cookbookView.setOnClickListener(null);
    cookbookView = null;
  }
}
