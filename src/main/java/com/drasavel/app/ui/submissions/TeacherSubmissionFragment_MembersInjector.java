/*
 * Dagger members injector for TeacherSubmissionFragment. It fills the usageHeartbeat field the
 * fragment inherits from StudentSubmissionFragment, taking one UsageHeartbeat from the provider on
 * each injectMembers call. The static injectUsageHeartbeat does the assignment and can be called
 * with a ready instance.
 */
package com.drasavel.app.ui.submissions;

import com.drasavel.app.logging.UsageHeartbeat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherSubmissionFragment_MembersInjector implements MembersInjector<TeacherSubmissionFragment> {
  private final Provider<UsageHeartbeat> usageHeartbeatProvider;

  public TeacherSubmissionFragment_MembersInjector(Provider<UsageHeartbeat> usageHeartbeatProvider) {
    this.usageHeartbeatProvider = usageHeartbeatProvider;
  }

  public static MembersInjector<TeacherSubmissionFragment> create(Provider<UsageHeartbeat> usageHeartbeatProvider) {
    return new TeacherSubmissionFragment_MembersInjector(usageHeartbeatProvider);
  }

  @Override
  public void injectMembers(TeacherSubmissionFragment instance) {
    injectUsageHeartbeat(instance, usageHeartbeatProvider.get());
  }

  public static void injectUsageHeartbeat(TeacherSubmissionFragment instance, UsageHeartbeat usageHeartbeat) {
    instance.usageHeartbeat = usageHeartbeat;
  }
}
