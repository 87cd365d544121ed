/*
 * Runnable that stores one target object and an integer kind, and on run performs the single
 * action that kind selects on that target, so one class can be posted for many unrelated deferred
 * tasks. The target is cast to the type each case expects, so a kind paired with the wrong target
 * only fails, with ClassCastException, when run executes. Actions range from handing the target to
 * a static helper, through clearing refresh state and lazily loading a fragment, to fetching an
 * emoji font and reporting the result or error to a callback under a shared lock. Any kind not
 * matched by cases 0 to 14 runs the settle step of a side sheet.
 */
package androidx.compose.material.ripple;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.widget.EditText;

import androidx.appcompat.app.x0_2;
import androidx.appcompat.widget.z_2;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.core.os.o;
import androidx.core.view.h0_2;
import androidx.transition.o0_2;

import anim.SettleTracker;

import brew.ble.BleUtils;

import app.device.AppUtils2;

import com.bumptech.glide.e_2;
import com.clj.fastble.bluetooth.c_2;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.h_2;
import com.velrero.blackmirror.brew.controller.GifDrawableEncoder;
import com.velrero.blackmirror.game.ui.GameRankActivity;
import com.velrero.blackmirror.ui.brew.dashboard.LandscapeDashboardView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import drag.DragHelper;

import emoji.FontMetadataLoader;

import event.ChangeListener;
import event.PendingChange;

import font.FontResult;

import fragment.Fragment2;
import fragment.LazyLoadTarget;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import lazy.LazyLoadDelegate;
import lazy.LoadCounter;

import typeface.TypefaceHelper;

public final class a_2 implements Runnable {
    
        // selects which action run() performs
        public final int a;
   // object the action works on
   public final Object b;
     /**
      * Arguments come target first, then kind, which is the reverse of the order in which the
      * fields are assigned.
      */
     public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
           switch (a) {
               case 0: {
                        RippleHostView.a((RippleHostView)b);
                   break;
               }
               case 1: {
                         AndroidContentCaptureManager.a((AndroidContentCaptureManager)b);
                   break;
               }
               case 2: {
                         TextInputServiceAndroid.a((TextInputServiceAndroid)b);
                   break;
               }
               case 3: {
                          ((c_2) b).e();
                   break;
               }
               case 4: {
                         // Focus is requested right away, and a follow-up task built with kind 2
                         // for the same view is posted to its message queue, so that step runs on
                         // a later pass after this one.
                         EditText et = (EditText) b;
                        et.requestFocus();
                        et.post(new h0_2(2, et));
                   break;
               }
               case 5: {
                           // The stored pair is passed to the listener with true as the third
                           // argument; with a null listener the change is dropped without any
                           // other effect.
                           PendingChange holder = (PendingChange) b;
                         ChangeListener listener = holder.listener;
                        if (listener != null) {
                            listener.onChange(holder.first, holder.second, true);
                        }
                   break;
               }
               case 6: {
                         SearchBar.b((SearchBar) b);
                   break;
               }
               case 7: {
                            ((com.google.android.material.textfield.c_2) b).t(true);
                   break;
               }
               case 8: {
                              h_2 holder = (h_2) b;
                            // The popup state is read once and used twice, so the value passed to
                            // t and the one stored in holder.m always agree for this run.
                            boolean showing = holder.h.isPopupShowing();
                            holder.t(showing);
                            holder.m = showing;
                   break;
               }
               case 9: {
                                 GameRankActivity.Companion companion = GameRankActivity.Companion;
                            QRefreshLayout layout = (QRefreshLayout) b;
                            // Refreshing and loading are cleared independently and each only when
                            // set, so both end false whichever one was active.
                            if (layout.isRefreshing()) {
                                layout.setRefreshing(false);
                            }
                            if (layout.isLoading()) {
                                layout.setLoading(false);
                            }
                   break;
               }
               case 10: {
                                   LandscapeDashboardView.runRatioCloseHold((LandscapeDashboardView)b);
                   break;
               }
               case 11: {
                                    LazyLoadDelegate holder = (LazyLoadDelegate) b;
                                 Object frag = holder.host;
                               // Loading happens only while the fragment is added, not being
                               // removed and its activity is usable; otherwise nothing changes,
                               // loaded keeps its value and any pending action stays queued for a
                               // later run.
                               if (((Fragment2) frag).isAdded() && !((Fragment2) frag).isRemoving() && !BleUtils.isActivityUnusable(((Fragment2) frag).getActivity())) {
                                  x0_2 pending = holder.pendingAction;
                                    // The pending action is taken and cleared before it runs, so a
                                    // later run of this case does not repeat it.
                                    holder.pendingAction = null;
                                 if (pending != null) {
                                                  ((GifDrawableEncoder) pending.b).getClass();
                                                 ((Runnable)pending.d_3).run();
                                         }
                                // loaded is set before onLazyLoad is called, so the callback
                                // already sees the delegate marked as loaded.
                                holder.loaded = true;
                                ((LazyLoadTarget) frag).onLazyLoad();
                            }
                   break;
               }
               case 12: {
                                     ((LoadCounter)b).count++;
                   break;
               }
               case 13: {
                                      ((z_2) b).e();
                   break;
               }
               case 14: {
                                       FontMetadataLoader ep = (FontMetadataLoader) b;
                                       Object locker;
                                       locker = ep.lock;
                                     synchronized (locker) {
                                        // With no callback the work stops before any fetch, and
                                        // returning here also skips cleanUp; the check uses the
                                        // same lock that guards the later callback calls.
                                        if (ep.callback == null) {
                                            return;
                                        }
                                    }
                                    try {
                                        // The fetch runs outside the lock, and any throwable from
                                        // here to the end of the try goes to the outer catch and
                                        // is reported through onLoadError.
                                        FontResult fonts = ep.fetchFont();
                                        int resultCode = fonts.resultCode;
                                    // Code 2 only enters and leaves the lock with an empty block;
                                    // being non-zero, it then fails the check below like every
                                    // other non-OK code.
                                    if (resultCode == 2) {
                                        synchronized (ep.lock) {
                                            }
                                    }
                                    // Every non-zero code becomes a RuntimeException carrying it,
                                    // e.g. code 1 gives "fetchFonts result is not OK. (1)", which
                                    // is then passed to onLoadError.
                                    if (resultCode != 0) {
                                        StringBuilder message = new StringBuilder();
                                        message.append("fetchFonts result is not OK. (");
                                        message.append(resultCode);
                                        message.append(")");
                                        throw new RuntimeException(message.toString());
                                    }
                                     o0_2 emojiCompat;
                                    try {
                                        // reading the field makes sure the trace helper class is initialized
                                        Method traceMethod = o.b;
                                      // This outer trace section is closed by the endSection after
                                      // the try on success or by the one in its catch on failure,
                                      // so begin and end stay paired on both paths.
                                      Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                      GifDrawableEncoder helper = ep.helper;
                                        Context appContext = ep.context;
                                      FontResult[] fontResults = new FontResult[1];
                                        fontResults[0] = fonts;
                                      helper.getClass();
                                      Typeface typeface = TypefaceHelper.impl.createFromFontInfo(appContext, fontResults, 0);
                                     MappedByteBuffer buffer = e_2.y(ep.context, fonts.uri);
                                    // Both the buffer obtained for fonts.uri and the typeface must
                                    // be non-null; otherwise "Unable to open file." is thrown and
                                    // ends up reported as a load error.
                                    if (buffer != null && typeface != null) {
                                        try {
                                        // The nested section around metadata parsing gets its own
                                        // endSection on success and in its catch on failure,
                                        // before the outer section is closed.
                                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                        emojiCompat = new o0_2(typeface, AppUtils2.parseMetadataBox(buffer));
                                        } catch (Throwable throwable) {
                                            Method createTraceMethod = o.b;
                                            Trace.endSection();
                                            throw throwable;
                                        }
                                        Trace.endSection();
                                    } else {
                                        throw new RuntimeException("Unable to open file.");
                                    }
                                } catch (Throwable throwable0) {
                                    Method buildTraceMethod = o.b;
                                    Trace.endSection();
                                    throw throwable0;
                                }
                                Trace.endSection();
                                // The callback is read again under the lock instead of reusing the
                                // first check; if it is null by now, the built result is dropped.
                                synchronized (ep.lock) {
                                    BleUtils callback = ep.callback;
                                    if (callback != null) {
                                        callback.applyTransition(emojiCompat);
                                    }
                                }
                                // cleanUp follows the success report here, and if applyTransition
                                // throws, control moves to the catch below, which reports the
                                // error and cleans up there instead.
                                ep.cleanUp();
                            } catch (Throwable throwable1) {
                                synchronized (ep.lock) {
                                    BleUtils callback = ep.callback;
                                    if (callback != null) {
                                        callback.onLoadError(throwable1);
                                    }
                                }
                                ep.cleanUp();
                            }
                   break;
               }
               default: {
                   ((SettleTracker)b).posted = false;
                    // posted is cleared before anything else; while the drag helper reports it is
                    // still settling, settleToState is called again with the same target,
                    // otherwise, when sb.h is 2, the target state is passed to sb.t.
                    SideSheetBehavior sb = (SideSheetBehavior) ((SettleTracker) b).behavior;
                    // A null drag helper skips the settling check and goes straight to the h == 2
                    // test.
                    DragHelper dragHelper = sb.i;
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        ((SettleTracker)b).settleToState(((SettleTracker) b).targetState);
                    } else if (sb.h == 2) {
                        sb.t(((SettleTracker) b).targetState);
                    }
                    return;
               }
           }
    }
}
