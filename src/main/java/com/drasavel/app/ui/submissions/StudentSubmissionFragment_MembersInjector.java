/*
 * Dagger members injector for StudentSubmissionFragment. injectMembers takes one UsageHeartbeat
 * from the provider on every call and writes it into the fragment's public usageHeartbeat field
 * through the static injectUsageHeartbeat. That static method can also be called directly with a
 * ready instance, and the field stays null until it runs.
 */
package com.drasavel.app.ui.submissions;

import com.drasavel.app.logging.UsageHeartbeat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentSubmissionFragment_MembersInjector implements MembersInjector<StudentSubmissionFragment> {
  private final Provider<UsageHeartbeat> usageHeartbeatProvider;

  public StudentSubmissionFragment_MembersInjector(Provider<UsageHeartbeat> usageHeartbeatProvider) {
    this.usageHeartbeatProvider = usageHeartbeatProvider;
  }

  public static MembersInjector<StudentSubmissionFragment> create(Provider<UsageHeartbeat> usageHeartbeatProvider) {
    return new StudentSubmissionFragment_MembersInjector(usageHeartbeatProvider);
  }

  @Override
  public void injectMembers(StudentSubmissionFragment instance) {
    injectUsageHeartbeat(instance, usageHeartbeatProvider.get());
  }

  public static void injectUsageHeartbeat(StudentSubmissionFragment instance, UsageHeartbeat usageHeartbeat) {
    instance.usageHeartbeat = usageHeartbeat;
  }
}
