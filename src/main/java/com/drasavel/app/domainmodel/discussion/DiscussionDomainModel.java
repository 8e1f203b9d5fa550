/*
 * Fetches a discussion for a scope and maps it to an InfoViewModel, asking for a completion-rules
 * sync when needed. fetchDiscussion shares one in-flight request among callers, and
 * getInfoViewModel adds the sync side effect before mapping.
 */
package com.drasavel.app.domainmodel.discussion;

import com.drasavel.app.dataaccess.datamodels.DiscussionData;
import com.drasavel.app.dataaccess.repository.discussion.DiscussionRepository;
import com.drasavel.app.domainmodel.BaseDomainModel;
import com.drasavel.app.sync.CompletionRulesSyncingHandler;
import com.drasavel.app.ui.InfoViewModel;

import rx.Observable;

public class DiscussionDomainModel extends BaseDomainModel {
  private String scopeType;
  private long sectionId;
  private long discussionId;
  private Observable<DiscussionData> cachedDiscussion = null;

  public DiscussionDomainModel(String scopeType, long sectionId, long discussionId) {
    this.scopeType = scopeType;
    this.sectionId = sectionId;
    this.discussionId = discussionId;
  }

  private Observable<DiscussionData> fetchDiscussion() {
    if (cachedDiscussion == null) {
      // cache() replays the repository result to every subscriber that joins while the request is
      // open; doOnTerminate then clears the field on completion or error, so the next call starts
      // a new request.
      cachedDiscussion = ((DiscussionRepository) DiscussionRepository.getInstance().withCache(syncEnabled.get()))
          .getDiscussion(scopeType, sectionId, discussionId)
          .doOnTerminate(() -> cachedDiscussion = null)
          .cache();
    }
    return cachedDiscussion;
  }

  public Observable<InfoViewModel> getInfoViewModel() {
    return fetchDiscussion().doOnNext(
        data -> {
          // Only the "sections" scope, compared ignoring case, can trigger a sync; other scopes
          // never do.
          if ("sections".equalsIgnoreCase(scopeType) && syncEnabled.get()
              && data.hasCompletionRules() && !data.isCompleted()) {
            CompletionRulesSyncingHandler.getInstance()
                .requestSync(sectionId, discussionId, "discussion");
          }
        }).map(discussionData -> new InfoViewModel(discussionData, sectionId, discussionId));
  }

}
