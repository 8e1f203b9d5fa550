/*
 * Fetches one assignment of a section and maps it to an InfoViewModel, asking for a
 * completion-rules sync along the way when the assignment still needs one. Both the repository
 * cache choice and the sync request depend on the inherited syncEnabled flag.
 */
package com.drasavel.app.domainmodel.assignment;

import com.drasavel.app.dataaccess.datamodels.AssignmentData;
import com.drasavel.app.dataaccess.repository.assignment.AssignmentRepository;
import com.drasavel.app.domainmodel.BaseDomainModel;
import com.drasavel.app.sync.CompletionRulesSyncingHandler;
import com.drasavel.app.ui.InfoViewModel;

import rx.Observable;

public class AssignmentDomainModel extends BaseDomainModel {
  private long mSectionId;
  private long mAssignmentId;

  public AssignmentDomainModel(long sectionId, long assignmentId) {
    mSectionId = sectionId;
    mAssignmentId = assignmentId;
  }

  public Observable<AssignmentData> fetchAssignment() {
    return ((AssignmentRepository) AssignmentRepository.getInstance().withCache(syncEnabled.get()))
        .getAssignment(mSectionId, mAssignmentId);
  }

  public Observable<InfoViewModel> getInfoViewModel() {
    return fetchAssignment().doOnNext(
        data -> {
          // Sync is requested as a side effect for each emitted assignment, only when syncing is
          // on and the item has completion rules but is not yet completed.
          if (syncEnabled.get() && data.hasCompletionRules() && !data.isCompleted()) {
            CompletionRulesSyncingHandler.getInstance()
                .requestSync(mSectionId, mAssignmentId, "assignment");
          }
        }).map(assignmentData -> new InfoViewModel(assignmentData, mSectionId, mAssignmentId));
  }

}
