/*
 * Hands Butter Knife a MessageActivityBinder built from the target activity, the finder and the
 * source view, which serves as the returned Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageAcitivity_ViewBinder implements ViewBinder<MessageAcitivity> {
  @Override
  public Unbinder bind(Finder finder, MessageAcitivity target, Object source) {
    return new MessageActivityBinder<>(target, finder, source);
  }
}
