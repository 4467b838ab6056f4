/*
 * Static helpers that read live conference state from the ConfMgr singleton and turn it into
 * toolbar masks, yes/no answers, actions and user-facing strings. Most methods fetch
 * ConfMgr.getInstance() on each call and null-check the context, status, user or audio object
 * before use, returning false, null or an empty string when one is missing. The slot finders walk
 * CmmUserList in list order to map a group and slot position to a user. The watermark builder
 * turns the conference watermark text into a rotated bitmap. The alternate-host helpers build
 * AlterHost messages, summarize them as text and persist selected emails as JSON in
 * ZoomAppPropData.
 */
package com.belrozo.videobox.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrozo.cmmlib.ZoomAppPropData;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmVideoStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.AppContext2;
import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.AlterHost;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AlterHostItem;
import com.belrozo.videobox.view.ConfToolbar;
import com.belrozo.videobox.view.MeetingListItem;
import com.belrozo.videobox.view.video.DefaultVideoRenderer;
import com.belrozo.videobox.view.video.VideoItem;
import com.belrozo.videobox.view.video.VideoManager;
import com.belrozo.videobox.view.video.VideoRenderItem;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.DisplayUtil;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.videomeetings.R;

public class ConfHelper {

  private static final String TAG = "com.belrozo.videobox.util.b";

  /**
   * Private so the class is used only through its static methods.
   */
  private ConfHelper() {
  }

  /**
   * Starts from mask 448 (bits 0x40, 0x80 and 0x100 set), widens it by the given user's audio
   * type, then clears bits for features the conference has turned off; when not connected the
   * toolbar receives 448 unchanged, while a null ConfMgr or context returns without touching the
   * toolbar.
   */
  public static void updateToolbarButtons(ConfToolbar confToolbar, CmmUser user) {
    int buttons = 448;

    CmmAudioStatus audioStatus = null;

    ConfMgr confMgr = ConfMgr.getInstance();
    if (confMgr == null) {
      return;
    }

    if (confMgr.isConfConnected()) {
      CmmConfContext confContext = confMgr.getConfContext();
      if (confContext == null) {
        return;
      }

      if (user != null) {
        audioStatus = user.getAudioStatusObj();
      }

      if (audioStatus != null) {
        long audioType = audioStatus.getAudiotype();
        // Audio type 2 adds bit 0x2 (448 to 450); any other type adds 0x20 (480), plus 0x2 for a
        // view-only user allowed to talk (482); user is non-null here because audioStatus was read
        // from it.
        if (2L == audioType) {
          buttons = 450;
        } else if (user.isViewOnlyUserCanTalk()) {
          buttons = 482;
        } else {
          buttons = 480;
        }
      }
      // Each switched-off feature clears one bit of whichever mask was chosen above, e.g. 482 with
      // Q&A off becomes 354.
      if (confContext.isQANDAOFF()) {
        buttons &= ~0x80;
      }
      if (confContext.isChatOff()) {
        buttons &= ~0x100;
      } else {
        // The unread count is pushed only while chat is on; a null index array leaves the chat
        // badge as it was.
        int[] chatUnreadIdx = confMgr.getUnreadChatMessageIndexes();
        if (chatUnreadIdx != null) {
          confToolbar.setChatsButton(chatUnreadIdx.length);
        }
      }
      CmmConfStatus confStatus = confMgr.getConfStatusObj();
      if (confStatus != null && !confStatus.isAllowRaiseHand()) {
        buttons &= ~0x40;
      }
    }

    confToolbar.setButtons(buttons);
  }

  /**
   * Returns true when the status is missing, the id is myself or there is no activity; otherwise
   * true only if a chat fragment is showing and its user is the same as userId, and false when no
   * chat fragment is found.
   */
  public static boolean isNotChatTarget(ConfActivity activity, long userId) {
    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
    if (confStatus == null) {
      return true;
    }
    if (confStatus.isMyself(userId)) {
      return true;
    }
    if (activity == null) {
      return true;
    }

    ConfChatFragment fragment =
        ConfChatFragment.findChatFragment(activity.getSupportFragmentManager());
    return fragment != null && confStatus.isSameUser(userId, fragment.getUserId());
  }

  /**
   * Audio type 0 does nothing and returns false; type 1 first hangs up through the conf status;
   * every nonzero type then asks the audio session to turn on and returns that result.
   */
  public static boolean connectAudio() {
    AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
    if (audioMgr == null) {
      return false;
    }

    CmmUser my = ConfMgr.getInstance().getMyself();
    if (my == null) {
      return false;
    }

    CmmAudioStatus audioStatus = my.getAudioStatusObj();
    if (audioStatus == null) {
      return false;
    }

    boolean bRet = false;
    long audioType = audioStatus.getAudiotype();
    if (0L != audioType) {
      if (1L == audioType) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
          confStatus.hangUp();
        }
      }
      bRet = audioMgr.turnOnOffAudioSession(true);
    }
    return bRet;
  }

  public static void unmuteMyself() {
    AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
    if (audioObj == null) {
      return;
    }

    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null) {
      return;
    }

    // Read before the command so the previous mute-by-self flag can be rebuilt from it if the
    // unmute fails.
    long confOption = confContext.getConfOption();

    audioObj.setMutebySelfFlag(false);

    // The flag was cleared first; if handleUserCmd reports failure, the flag is restored from the
    // old value so it keeps matching the actual mute state.
    boolean isUnmuted = ConfMgr.getInstance().handleUserCmd(50, 0L);
    if (!isUnmuted) {
      audioObj.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(confOption));
    }
  }

  /**
   * true in a view only meeting unless myself is a view only user who can talk
   */
  public static boolean isViewOnlyAndNotTalking() {
    return ConfMgr.getInstance().isViewOnlyMeeting() && !isMyselfViewOnlyCanTalk();
  }

  public static boolean isViewOnlyNonMMR() {
    return ConfMgr.getInstance().isViewOnlyMeeting()
        && !ConfMgr.getInstance().isViewOnlyClientOnMMR();
  }

  public static boolean hasOtherParticipants() {
    ConfMgr confMgr = ConfMgr.getInstance();
    // True with two or more clients, or whenever no call-out is in progress, whatever the count.
    return confMgr.getClientUserCount() >= 2 || !confMgr.isCallingOut();
  }

  public static boolean isMyselfViewOnlyCanTalk() {
    ConfMgr confMgr = ConfMgr.getInstance();
    if (confMgr == null) {
      return false;
    }
    CmmUser myUser = confMgr.getMyself();
    return myUser != null && myUser.isViewOnlyUserCanTalk();
  }

  /**
   * Both counts come from getClientWithoutOnHoldUserCount; only the boolean passed differs, and
   * what it changes is decided inside ConfMgr.
   */
  public static int getActiveClientCount() {
    return ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true);
  }

  public static int getNonHoldClientCount() {
    return ConfMgr.getInstance().getClientWithoutOnHoldUserCount(false);
  }

  /**
   * Only the host changes the layout, and only when the current attendee mode differs; mode 0
   * turns live layout on, any other mode turns it off.
   */
  public static void setAttendeeLayoutMode(int mode) {
    CmmUser myUser = ConfMgr.getInstance().getMyself();
    if (myUser != null && myUser.isHost()) {
      CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
      if (status != null && status.getAttendeeVideoLayoutMode() != mode) {
        status.setLiveLayoutMode(0 == mode);
      }
    }
  }

  public static int getVideoOrClientCount() {
    // In video mode (including MMR view-only) this counts video users, otherwise clients not on
    // hold.
    return isInVideoMode() ? ConfMgr.getInstance().getVideoUserCount() : getNonHoldClientCount();
  }

  /**
   * For an MMR view-only client a single video user is enough; everyone else needs a count of at
   * least 2 from getVideoOrClientCount.
   */
  public static boolean hasMultipleVideoUsers() {
    if (isMMRViewOnly()) {
      return ConfMgr.getInstance().getVideoUserCount() > 0;
    } else {
      return getVideoOrClientCount() >= 2;
    }
  }

  /**
   * For a render item when fewer than two users qualify, switches to the default renderer if none
   * or another kind is active and returns true; returns false for other items or when several
   * users qualify, leaving the renderer alone.
   */
  public static boolean ensureVideoRendered(VideoItem item) {
    if (item instanceof VideoRenderItem) {
      VideoRenderItem renderItem = (VideoRenderItem) item;
      if (!hasMultipleVideoUsers()) {
        VideoRenderer renderer = renderItem.getActiveRenderer();
        if (renderer == null || !(renderer instanceof DefaultVideoRenderer)) {
          renderItem.switchToDefaultRenderer();
        }
        return true;
      }
    }

    return false;
  }

  public static boolean isInVideoMode() {
    return VideoManager.getInstance().isVideoModeOn() || isMMRViewOnly();
  }

  public static boolean isMMRViewOnly() {
    return ConfMgr.getInstance().isViewOnlyClientOnMMR();
  }

  /**
   * MMR users, pure call-in users and users in silent mode never count as sending, whatever their
   * video status says.
   */
  public static boolean isSendingVideo(CmmUser user) {
    if (user == null
        || user.isMMRUser()
        || user.isPureCallInUser()
        || user.inSilentMode()) {
      return false;
    }

    CmmVideoStatus status = user.getVideoStatusObj();
    return status != null && status.getIsSending();
  }

  /**
   * @param groupSize the number of slots in a group of videos
   * @param groupIndex the group index, start from 0
   * @param slotIndex the slot index, start from 0
   * @param includeBOMeeting if we want to include users in breakout meeting. if we chose not to, it
   * will be like those users are not there, and they will not occupy any slot.
   *
   * @return CmmUser
   */
  public static CmmUser findVideoUser(
      CmmUserList userList,
      CmmConfStatus confStatus, int groupSize, int groupIndex, int slotIndex,
      boolean includeBOMeeting) {
    // Myself, when sending video, takes group 0 slot 0 only, so group 0 holds groupSize-1 others
    // and later groups hold groupSize each; e.g. groupSize 4 with others A to G sending in list
    // order gives (0,1)=A, (0,3)=C, (1,0)=D, (1,3)=G and (2,0)=null.
    CmmUser myUser = userList.getMyself();
    int selfIndex = 0;
    boolean shouldAddSelfVideo = isSendingVideo(myUser);
    if (groupIndex == 0 && slotIndex == 0 && shouldAddSelfVideo) {
      return myUser;
    } else if (shouldAddSelfVideo) {
      selfIndex = 1;
    }

    int userCount = userList.getUserCount();

    int currentSlotIndex = selfIndex;
    int currentGroupCount = 0;

    // Users are taken in list order; nulls, myself, users not sending video and, unless
    // includeBOMeeting, users in a breakout meeting are skipped and do not advance the slot.
    for (int i = 0; i < userCount; i++) {
      CmmUser cmmUser = userList.getUserAt(i);
      if (cmmUser != null && !confStatus.isMyself(cmmUser.getNodeId())
          && isSendingVideo(cmmUser) && (includeBOMeeting || !cmmUser.isInBOMeeting())) {
        if (currentGroupCount == groupIndex && currentSlotIndex == slotIndex) {
          return cmmUser;
        }

        currentSlotIndex++;
        // Filling the last slot rolls over to slot 0 of the next group.
        if (currentSlotIndex == groupSize) {
          currentGroupCount++;
          currentSlotIndex = 0;
        }
      }
    }

    return null;
  }

  public static CmmUser findNonMMRUser(CmmUserList userList,
      CmmConfStatus confStatus, int groupSize, int groupIndex, int slotIndex,
      boolean includeBOMeeting) {
    // Unlike findVideoUser, myself always holds group 0 slot 0 even when not sending video, and
    // getMyself's result is returned as is, possibly null.
    int selfIndex = 0;
    if (groupIndex == 0 && slotIndex == 0) {
      return userList.getMyself();
    } else {
      selfIndex = 1;
    }

    int userCount = userList.getUserCount();

    int currentSlotIndex = selfIndex;
    int currentGroupCount = 0;

    for (int i = 0; i < userCount; i++) {
      CmmUser cmmUser = userList.getUserAt(i);
      // Here video state does not matter; MMR users, myself, silent-mode users and, unless
      // requested, breakout users are left out of the numbering.
      if (cmmUser != null && !cmmUser.isMMRUser()
          && !confStatus.isMyself(cmmUser.getNodeId())
          && !cmmUser.inSilentMode()
          && (includeBOMeeting || !cmmUser.isInBOMeeting())) {
        if (currentGroupCount == groupIndex && currentSlotIndex == slotIndex) {
          return cmmUser;
        }

        currentSlotIndex++;
        if (currentSlotIndex == groupSize) {
          currentGroupCount++;
          currentSlotIndex = 0;
        }
      }
    }

    return null;
  }

  /**
   * Missing self or a view-only meeting blocks chat even for the host; hosts and co-hosts then
   * skip the chat-off and private-chat-off checks that apply to everyone else.
   */
  public static boolean canOpenChat() {
    CmmUser myself = ConfMgr.getInstance().getMyself();
    if (myself == null || ConfMgr.getInstance().isViewOnlyMeeting()) {
      return false;
    }
    if (myself.isHost() || myself.isCoHost()) {
      return true;
    }
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null || confContext.isChatOff() || confContext.isPrivateChatOFF()) {
      return false;
    }
    return true;
  }

  public static boolean isHostLike() {
    CmmUser myself = ConfMgr.getInstance().getMyself();
    return myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator());
  }

  public static boolean isHostOrCoHost() {
    CmmUser myself = ConfMgr.getInstance().getMyself();
    return myself != null && (myself.isHost() || myself.isCoHost());
  }

  public static boolean isHandRaised(String id) {
    ZoomRaiseHandInWebinar zoomRaiseHandInWebinar = ConfMgr.getInstance().getRaiseHandAPIObj();
    if (zoomRaiseHandInWebinar != null) {
      return zoomRaiseHandInWebinar.getRaisedHandStatus(id);
    }
    return false;
  }

  public static boolean isUserTalking(long userId) {
    CmmUser user = ConfMgr.getInstance().getUserById(userId);
    if (user != null) {
      CmmAudioStatus audioStatus = user.getAudioStatusObj();
      return audioStatus != null && audioStatus.getIsTalking();
    }

    return false;
  }

  public static boolean isWebinar() {
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    return confContext != null && confContext.isWebinar();
  }

  /**
   * View-only users allowed to talk are judged through their Q&A buddy record found by node id,
   * others through the CmmUser guest flag; both paths need the highlight feature on, the user to
   * be a guest and myself not to be a guest.
   */
  public static boolean isHighlightedUser(CmmUser user) {
    if (user == null) {
      return false;
    }

    if (user.isViewOnlyUserCanTalk()) {
      return isHighlightedBuddyById(user.getNodeId());
    } else {
      final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
      return confContext != null
          && confContext.isHighlightGuestFeatureEnabled()
          && user.isGuest()
          && !confContext.amIGuest();
    }
  }

  public static boolean amIGuest() {
    final CmmConfContext context = ConfMgr.getInstance().getConfContext();
    return context != null && context.amIGuest();
  }

  private static boolean isHighlightedBuddyById(long nodeId) {
    ZoomQABuddy buddy = QaAudioHelper.getQaBuddyByNodeId(nodeId);
    return buddy != null && isHighlightedBuddy(buddy);
  }

  public static boolean isHighlightedBuddy(ZoomQABuddy buddy) {
    if (buddy == null) {
      return false;
    } else {
      CmmConfContext context = ConfMgr.getInstance().getConfContext();
      return context != null
          && context.isHighlightGuestFeatureEnabled()
          && buddy.isGuest()
          && !context.amIGuest();
    }
  }

  /**
   * Returns null while the conference is not connected, even if a self user exists.
   */
  public static CmmAudioStatus getMyAudioStatus() {
    if (!ConfMgr.getInstance().isConfConnected()) {
      return null;
    }

    CmmUser myself = ConfMgr.getInstance().getMyself();
    if (myself == null) {
      return null;
    }
    return myself.getAudioStatusObj();
  }

  /**
   * Returns an empty string, not null, when watermarks are unsupported or the marker is empty;
   * createWatermarkBitmap checks for that emptiness and then draws nothing.
   */
  public static String getWaterMarkText() {
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    StringBuffer textBuffer = new StringBuffer();

    if (confContext != null && confContext.isSupportConfidentialWaterMarker()) {

      String confidentialWaterMarker = confContext.getConfidentialWaterMarker();
      if (!StringUtils.isEmptyOrNull(confidentialWaterMarker)) {
        textBuffer.append(confidentialWaterMarker);
      }
    }
    return textBuffer.toString();
  }

  public static boolean shouldShowPresenterWatermark() {
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    return confContext != null && confContext.needShowPresenterNameToWaterMark();
  }

  @SuppressLint("ResourceAsColor")
  public static Bitmap createWatermarkBitmap(int width, int height, int resId, float rate) {
    String str = getWaterMarkText();
    if (StringUtils.isEmptyOrNull(str)) {
      return null;
    }

    Bitmap ret = null;

    String txt = str;
    int w, h;

    // Portrait sizes are reshaped first: width takes the old height and height becomes height
    // squared over width with integer division, e.g. 1080x1920 becomes 1920x3413.
    if (width < height) {
      int temp = height * height / width;
      width = height;
      height = temp;
    }

    // Get a TextPaint object
    float textSize = 36f;
    TextPaint paint = new TextPaint();
    TextView textView = new TextView(AppContext2.getGlobalContext());
    paint.setTypeface(textView.getTypeface());
    paint.setTextSize(DisplayUtil.dpToPixels(AppContext2.getGlobalContext(), textSize));
    paint.setColor(AppContext2.getGlobalContext().getResources().getColor(resId));
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);

    // Get text width and height
    w = (int) (paint.measureText(txt) / rate);
    StaticLayout sl =
        new StaticLayout(txt, paint, w, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    h = sl.getHeight();
    int txtW = w;
    int txtH = h;

    w = width;
    h = height;
    // Sizes the bitmap from the diagonal angle so the rotated text fits; e.g. 1600x900 with txtW
    // 400 and txtH 100 gives (100*1.778+400)*cos(atan(0.5625)) = 577.8*0.8716, so w is 503.
    if (w >= h) {
      w = (int) ((txtH * ((double) w / h) + txtW) * Math.cos(Math.atan((float) h / w)));
    } else {
      w = (int) ((txtH * ((double) h / w) + txtW) * Math.sin(Math.atan((float) w / h)));
    }
    // Height follows the target aspect ratio: 900*503/1600 gives h = 282.
    h = height * w / width;

    try {
      // Bitmap.createBitmap throws IllegalArgumentException when w or h is not positive, which is
      // caught here and reported as null.
      ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    } catch (Exception ex) {
      return null;
    }

    Canvas canvas = new Canvas(ret);

    // Rotate the matrix.
    Matrix matrix = new Matrix();
    // Rotating by the negative diagonal angle around the centre makes the text run from
    // bottom-left towards top-right.
    matrix.setRotate(
        -(float) Math.toDegrees(Math.atan((float) h / w)), w / 2, h / 2);
    canvas.setMatrix(matrix);

    // Draw the first text
    canvas.translate((w - txtW) / 2, (h - txtH) / 2);
    sl.draw(canvas);

    // Draw the second text help to make contrast with background
    paint.setColor(0x1A000000);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeWidth(0);
    sl = new StaticLayout(txt, paint, txtW, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    sl.draw(canvas);

    return ret;
  }

  public static void openChat(ZMFragment fragment, long targetId) {
    if (fragment == null) {
      return;
    }

    // The cast expects the fragment's host activity to be a ZMActivity.
    final ZMActivity zmActivity = (ZMActivity) fragment.getActivity();
    if (zmActivity == null) {
      return;
    }

    openPrivateChat(zmActivity, targetId);
  }

  public static void openPrivateChat(ZMActivity zmActivity, long targetId) {
    if (zmActivity == null) {
      return;
    }
    CmmConfContext param = ConfMgr.getInstance().getConfContext();
    // A targetId of 0 opens chat whatever the settings; a nonzero target needs a context with
    // private chat allowed.
    if (targetId != 0 && (param == null || param.isPrivateChatOFF())) {
      return;
    }

    // Large-mode screens show chat as a dialog on this activity; others start it as a separate
    // screen.
    if (UiModeUtil.isLargeMode(zmActivity)) {
      ConfChatFragment.showAsDialog(
          zmActivity.getSupportFragmentManager(), targetId);
    } else {
      ConfChatFragment.showAsActivity(
          zmActivity, 0, targetId);
    }
  }

  /**
   * Picks the meeting with the smallest non-negative gap between its start time and now, skipping
   * null items and those of extend type 1.
   */
  public static MeetingListItem getNearestUpcomingMeeting() {
    PTApp ptApp = PTApp.getInstance();
    MeetingHelper meetingHelper = ptApp.getMeetingHelper();
    if (meetingHelper == null) {
      return null;
    }

    int count = meetingHelper.getMeetingCount();
    if (count > 0) {
      // -1 marks that no candidate has been found yet; since past meetings are skipped, the first
      // qualifying meeting always takes it.
      long timerDiff = -1L;
      int nearestIndex = 0;
      for (int i = 0; i < count; i++) {
        MeetingListItem meetingItem =
            MeetingListItem.fromMeetingItem(meetingHelper.getMeetingItemByIndex(i));
        if (meetingItem == null || meetingItem.getExtendMeetingType() == 1) {
          continue;
        }
        // only consider meetings that have not started yet
        long diff = meetingItem.getStartTime() - System.currentTimeMillis();
        if (diff < 0) {
          continue;
        }

        if (timerDiff == -1 || (timerDiff >= 0 && diff < timerDiff)) {
          nearestIndex = i;
          timerDiff = diff;
        }
      }

      // The chosen item is rebuilt from the helper by index rather than kept from the loop.
      return MeetingListItem.fromMeetingItem(meetingHelper.getMeetingItemByIndex(nearestIndex));
    }
    return null;
  }

  /**
   * Only the first non-null host is named and the rest are counted; e.g. three hosts whose first
   * has first name A and last name B format the resource with "A B" and 2.
   */
  public static String getAlterHostsText(Context context, List<AlterHost> alterHosts) {
    if (alterHosts == null || alterHosts.isEmpty()) {
      return null;
    }

    StringBuilder text = new StringBuilder();
    String screenName;
    for (AlterHost host : alterHosts) {
      if (host == null) {
        continue;
      }

      // First name plus optional last name is preferred; without a first name the last name alone
      // is used.
      screenName = host.getFirstName();
      if (StringUtils.isEmptyOrNull(screenName)) {
        screenName = host.getLastName();
        text.append(StringUtils.safeString(screenName));
      } else {
        text.append(screenName);
        if (!StringUtils.isEmptyOrNull(host.getLastName())) {
          text.append(" ").append(host.getLastName());
        }
      }

      // The email is appended only when both names are empty; a non-empty first name always ends
      // the check here.
      if (StringUtils.isEmptyOrNull(screenName)) {
        text.append(host.getEmail());
      }
      break;
    }

    // The extra count uses the full list size, so null entries are counted too.
    if (alterHosts.size() > 1) {
      return context.getString(R.string.zm_desc_alterhost_21201, text.toString(),
          alterHosts.size() - 1);
    } else {
      return text.toString();
    }
  }

  /**
   * Adds the email of each item marked as an existing user to the caller's selectedEmails, so that
   * set must be non-null whenever such an item is present.
   */
  public static List<AlterHost> buildAlterHostList(List<AlterHostItem> items,
      Set<String> selectedEmails) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    final List<AlterHost> alterHosts = new ArrayList<>();
    if (items == null || items.isEmpty()) {
      return alterHosts;
    }

    AlterHost.Builder builder;
    boolean isZoomExist;
    String jid;
    String email;
    for (AlterHostItem item : items) {

      builder = AlterHost.newBuilder();

      // A null email becomes the empty string, so every built host has an email value.
      email = StringUtils.safeString(item.getEmail());
      isZoomExist = item.isZoomUser();

      if (isZoomExist) {
        selectedEmails.add(email);
      }

      jid = item.getJid();

      builder.setEmail(email);
      builder.setPmi(item.getPmi());
      builder.setFirstName(StringUtils.safeString(item.getScreenName()));
      // Without a messenger each host keeps its screen name as first name and gets no host ID.
      if (zoomMessenger == null) {
        alterHosts.add(builder.build());
        continue;
      }
      // When the jid resolves to a buddy, the host ID is set and both names come from the buddy,
      // replacing the screen name.
      if (!StringUtils.isEmptyOrNull(jid)) {
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy != null) {
          builder.setHostID(jid);
          builder.setFirstName(StringUtils.safeString(buddy.getFirstName()));
          builder.setLastName(StringUtils.safeString(buddy.getLastName()));
        }
      }
      alterHosts.add(builder.build());
    }
    return alterHosts;
  }

  /**
   * Splits on '#' or ',', keeps parts containing '@' and rejoins them with commas; e.g.
   * "a@x#bad,b@y" gives "a@x,b@y", and input with no valid parts gives "".
   */
  public static String filterEmailList(String emailList) {
    if (!StringUtils.isEmptyOrNull(emailList)) {
      String[] emails = emailList.split("#|,");
      // A string of only delimiters, such as "#,", splits into no parts (trailing empties are
      // dropped) and is returned unchanged.
      if (emails.length > 0) {
        String returnEmails = "";
        for (String email : emails) {
          if (!StringUtils.isEmptyOrNull(email) && email.contains("@")) {
            returnEmails += email + ",";
          }
        }
        // Removes the comma left after the last kept email.
        if (returnEmails.length() > 1) {
          returnEmails = returnEmails.substring(0, returnEmails.length() - 1);
        }
        return returnEmails;
      }
      return emailList;
    }
    return "";
  }

  /**
   * Persists only the emails of hosts that appear in resendZoomEmails, merged with what is already
   * cached; resendZoomEmails must be non-null and the stored set only grows here.
   */
  public static void cacheAlterHostEmails(List<AlterHost> alterHosts,
      Set<String> resendZoomEmails) {
    if (alterHosts == null || alterHosts.isEmpty()) {
      return;
    }

    Set<String> cachedEmails = new HashSet<>();
    String email;
    for (AlterHost host : alterHosts) {
      email = host.getEmail();
      if (resendZoomEmails.contains(email)) {
        cachedEmails.add(email);
      }
    }

    // Nothing is written, not even the existing cache, when no host email matches.
    if (cachedEmails.isEmpty()) {
      return;
    }

    ZoomAppPropData zoomAppPropData = ZoomAppPropData.getInstance();
    if (zoomAppPropData != null) {
      // Merging the stored set keeps earlier entries; the Set drops duplicates.
      Set<String> alterHostEmails = getCachedAlterHosts();
      if (alterHostEmails != null && !alterHostEmails.isEmpty()) {
        cachedEmails.addAll(alterHostEmails);
      }

      // Must match the key read by getCachedAlterHosts, or cached emails are lost between the two
      // calls.
      final String KEY = "android.alternate.host.cache";
      Gson gson = new Gson();
      final String value = gson.toJson(cachedEmails, new TypeToken<Set<String>>() {
      }.getType());
      zoomAppPropData.setKeyValue(KEY, value);
    }
  }

  /**
   * Returns null when the store is missing or holds no value under the key, otherwise the JSON set
   * of emails written by cacheAlterHostEmails.
   */
  public static Set<String> getCachedAlterHosts() {
    ZoomAppPropData zoomAppPropData = ZoomAppPropData.getInstance();
    if (zoomAppPropData != null) {
      final String KEY = "android.alternate.host.cache";
      final String value = zoomAppPropData.queryWithKey(KEY, null);
      if (!StringUtils.isEmptyOrNull(value)) {
        Gson gson = new Gson();
        Set<String> set = gson.fromJson(value, new TypeToken<Set<String>>() {
        }.getType());
        return set;
      }
    }

    return null;
  }

  /**
   * @return true if successful invokes stop record.
   */
  public static boolean stopRecord() {
    RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
    if (recordMgr == null) {
      return false;
    }

    // The stop call is told whether a CMR recording is in progress, so the matching kind is
    // stopped.
    boolean isCmrType = recordMgr.isCMRInProgress();

    return recordMgr.stopRecord(isCmrType);
  }

  public static boolean resumeRecording() {
    RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
    if (recordMgr == null) {
      return false;
    }
    // Resume and pause both run only when the record manager reports that CMR can be controlled,
    // and return false otherwise.
    if (recordMgr.canControlCMR() && recordMgr.canControlCMR()) {
      return recordMgr.resumeCMR();
    }
    return false;
  }

  public static boolean pauseRecording() {
    RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
    if (recordMgr == null) {
      return false;
    }

    if (recordMgr.canControlCMR()) {
      return recordMgr.pauseCMR();
    }

    return false;
  }

  /**
   * Maps a failure status to a localized message; case 1 includes the last network error code,
   * case 9 the participant limit but only when a context exists (otherwise ""), and unknown codes
   * fall to a generic message that shows the code.
   */
  public static String getConfFailMessage(Resources res, int errorCode) {
    String message = "";
    switch (errorCode) {
      case 1:
        message =
            res.getString(
                R.string.zm_msg_conffail_neterror_confirm,
                ConfMgr.getInstance().getLastNetworkErrorCode());
        break;
      case 3:
        message = res.getString(R.string.zm_msg_conffail_retry_confirm);
        break;
      case 12:
        message = res.getString(R.string.zm_msg_conffail_locked_confirm);
        break;
      case 8:
        message = res.getString(R.string.zm_msg_conffail_callnotthere_confirm);
        break;
      case 6:
        message = res.getString(R.string.zm_msg_conffail_callover_confirm);
        break;
      case 9:
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
          int users = confContext.getParticipantLimit();
          message =
              res.getString(R.string.zm_msg_conffail_userfull_confirm, users);
        }
        break;
      case 10:
        message = res.getString(R.string.zm_msg_conffail_needupdate_confirm);
        break;
      case 11: {
        message = res.getString(R.string.zm_msg_conffail_no_mmr_confirm);
        break;
      }
      case 13: {
        message = res.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
        break;
      }
      case 14: {
        message = res.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
        break;
      }
      case 19: {
        message = res.getString(R.string.zm_msg_conffail_webinar_register_full);
        break;
      }
      case 20: {
        message = res.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
        break;
      }
      case 21: {
        message = res.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
        break;
      }
      case 22: {
        message = res.getString(R.string.zm_msg_conffail_webinar_register_denied);
        break;
      }
      case 24: {
        message =
            res.getString(
                R.string.zm_msg_conffail_certificate_changed,
                res.getString(R.string.zm_firewall_support_url));
        break;
      }
      case 23: {
        message = res.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
        break;
      }
      case 28: {
        message = res.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
        break;
      }
      case 27:
        message = res.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
        break;
      default:
        message =
            res.getString(R.string.zm_msg_conffail_unknownerror_confirm, errorCode);
        break;
    }

    return message;
  }

  public static void leaveMeeting(ConfActivity confActivity) {
    // leave the conference
    if (confActivity != null) {
      // The leaving flag is set before the leave request here, while leaveMeetingAndExit sets it
      // only after leaving and starting the update check.
      confActivity.setLeavingConference(true);
      ConfMgr.getInstance().leaveConference();
    }
  }

  public static void endMeeting(ConfActivity confActivity) {
    if (confActivity != null) {
      confActivity.setLeavingConference(true);
      ConfMgr.getInstance().endConference();
    }
  }

  public static void leaveMeetingAndExit(ConfActivity confActivity) {
    if (confActivity != null) {
      ConfMgr.getInstance().leaveConference();
      UpgradeHelper.checkForUpdate(confActivity);
      confActivity.setLeavingConference(true);
    }
  }

  public static void startLoginForMeeting(ConfActivity confActivity) {
    if (confActivity != null) {
      // Asks for a login through ConfMgr, then marks the activity as leaving.
      ConfMgr.getInstance().notifyPTStartLogin("Login to start meeting");
      confActivity.setLeavingConference(true);
    }
  }

  public static void sendConfCmd64() {
    // dispatch command {64}
    ConfMgr.getInstance().handleConfCmd(64);
  }

  /**
   * map a conference error code to the status code used by {@link #getConfFailMessage}
   *
   * @param errorCode conference error code
   *
   * @return the mapped status code
   */
  public static int mapConfErrorCode(int errorCode) {
    // Translates an error code into a status for getConfFailMessage; e.g. 3 maps to 12, the locked
    // message, while 8 maps to 15, which has no case there and shows the generic message with 15;
    // any unlisted code maps to 27.
    switch (errorCode) {
      case 1:
        return 11;
      case 3:
        return 12;
      case 5:
        return 19;
      case 6:
        return 14;
      case 8:
        return 15;
      case 9:
        return 10;
      case 11:
        return 13;
      case 12:
        return 20;
      case 13:
        return 17;
      case 14:
        return 18;
      case 15:
        return 5;
      case 19:
        return 21;
      case 20:
        return 22;
      case 21:
        return 23;
      case 22:
        return 24;
      case 23:
        return 26;
      default:
        return 27;
    }
  }
}
