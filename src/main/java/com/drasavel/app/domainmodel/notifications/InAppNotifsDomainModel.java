/*
 * Fetches in-app notifications from the server, checks the stored ones, and records how the user
 * acted on one. getNotifsToShow runs the chain: hasUnseenNotifs triggers a remote fetch through
 * checkNotifs, then tests whether any stored notification is already due, and only then
 * getEarliestNotif emits the one with the oldest show-after date. markCtaAction moves a
 * notification's show-after date to hide or postpone it. All repository access goes through
 * getRepository.
 */
package com.drasavel.app.domainmodel.notifications;

import android.os.Build;

import com.drasavel.app.dataaccess.datamodels.notifications.InAppNotifsData;
import com.drasavel.app.dataaccess.repository.notifications.InAppNotifsRepository;
import com.drasavel.app.domainmodel.BaseDomainModel;
import com.drasavel.app.logging.events.InAppNotifsAnalyticsEvent;
import com.drasavel.app.util.RxUtils;
import com.drasavel.restapi.model.requestParams.InAppNotifsParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class InAppNotifsDomainModel extends BaseDomainModel {

  /**
   * Source-only marker for the int CTA type; markCtaAction accepts the values 0 to 3.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface NotifsCTAType {
  }

  /**
   * Build params required for getting inapp notifications.
   */
  private static InAppNotifsParams buildParams() {
    return new InAppNotifsParams()
        .platform("android")
        .language(Locale.getDefault().getLanguage())
        .appVersion(String.valueOf(600000469))
        .osVersion(String.valueOf(Build.VERSION.SDK_INT));
  }

  private Observable<InAppNotifsData> getUnexpiredNotifs() {
    // now is taken when this method is called, not at subscription, and only stored notifications
    // whose show-after date lies before it pass the filter.
    final Date now = Calendar.getInstance().getTime();
    return getRepository().getStoredNotifs()
        .compose(RxUtils.flatten())
        .filter(data -> data.getShowAfterDate().before(now));
  }

  /**
   * A null list yields false without logging; otherwise the received count is logged as an
   * analytics event before it is tested.
   */
  private static Boolean hasNotifs(List<InAppNotifsData> dataList) {
    if (dataList != null) {
      int count = dataList.size();
      new InAppNotifsAnalyticsEvent("list_received")
          .addParam("in_app_messages_count", count)
          .log();
      return count > 0;
    }

    return false;
  }

  Observable<InAppNotifsData> getEarliestNotif() {
    return getUnexpiredNotifs().toSortedList(
        (lhs, rhs) -> {
          // Dates are compared explicitly instead of by subtracting longs, which could overflow;
          // e.g. 1000 against 2000 gives -1, so the list is sorted ascending.
          final long lhsDate = lhs.getShowAfterDate().getTime();
          final long rhsDate = rhs.getShowAfterDate().getTime();
          if (lhsDate < rhsDate) {
            return -1;
          }
          return lhsDate == rhsDate ? 0 : 1;
        })
        .map(new Func1<List<InAppNotifsData>, InAppNotifsData>() {
          @Override
          public InAppNotifsData call(List<InAppNotifsData> notifsData) {
            // An empty list maps to null, which is then emitted as the item.
            return notifsData.size() > 0 ? notifsData.get(0) : null;
          }
        });
  }

  Observable<Boolean> checkNotifs() {
    return getRepository().fetchNotifs(buildParams())
        .map(inAppNotifsData -> {
          return hasNotifs(inAppNotifsData);
        });
  }

  public Observable<InAppNotifsData> getNotifsToShow() {
    return hasUnseenNotifs().flatMap(new Func1<Boolean, Observable<InAppNotifsData>>() {
      @Override
      public Observable<InAppNotifsData> call(Boolean hasNotifs) {
        if (hasNotifs) {
          return getEarliestNotif();
        }

        return Observable.empty();
      }
    });
  }

  /**
   * @param data Data of the in-app notification.
   * @param ctaType Type of the call to action.
   */
  public Observable<Void> markCtaAction(final InAppNotifsData data, @NotifsCTAType final int ctaType) {
    final Date now = Calendar.getInstance().getTime();
    final long nowTime = now.getTime();
    final long expirationTime;
    // Types 0 and 2 set the date to Long.MAX_VALUE, so the before-now filter never lets the
    // notification through again; 1 and 3 postpone it by the display interval, e.g. now 1,000,000
    // ms plus 60,000 ms gives 1,060,000. Any other value throws at call time, before an Observable
    // is returned.
    switch (ctaType) {
      case 0:
        expirationTime = Long.MAX_VALUE;
        break;
      case 1:
        expirationTime = nowTime + data.getDisplayInterval(TimeUnit.MILLISECONDS);
        break;
      case 2:
        expirationTime = Long.MAX_VALUE;
        break;
      case 3:
        expirationTime = nowTime + data.getDisplayInterval(TimeUnit.MILLISECONDS);
        break;
      default:
        throw new IllegalArgumentException("Invalid CTA passed in: " + ctaType);
    }

    return getRepository().setShowAfterDate(data.getId(), new Date(expirationTime));
  }

  InAppNotifsRepository getRepository() {
    return InAppNotifsRepository.getInstance();
  }

  /** Get count of the user's in app notifications. */
  public Observable<Integer> getCount(String userId) {
    return getRepository().getCount(userId);
  }

  Observable<Boolean> hasUnseenNotifs() {
    return checkNotifs().flatMap(new Func1<Boolean, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(Boolean unused) {
        // The fetch's own result is ignored; the answer comes from the stored due notifications,
        // checked after each emission of checkNotifs.
        return getUnexpiredNotifs().isEmpty().map(new Func1<Boolean, Boolean>() {
          @Override
          public Boolean call(Boolean isEmpty) {
            return !isEmpty;
          }
        });
      }
    });
  }
}
