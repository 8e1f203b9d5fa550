/*
 * Fetches a page for a scope and maps it to an InfoViewModel, asking for a completion-rules sync
 * for unfinished section pages. fetchPage keeps one shared request in cachedPage until that
 * request ends.
 */
package com.drasavel.app.domainmodel.page;

import com.drasavel.app.dataaccess.datamodels.PageData;
import com.drasavel.app.dataaccess.repository.page.PageRepository;
import com.drasavel.app.domainmodel.BaseDomainModel;
import com.drasavel.app.sync.CompletionRulesSyncingHandler;
import com.drasavel.app.ui.InfoViewModel;

import rx.Observable;

public class PageDomainModel extends BaseDomainModel {
  private String scopeType;
  private long sectionId;
  private long pageId;
  private Observable<PageData> cachedPage;

  public PageDomainModel(String scopeType, long sectionId, long pageId) {
    this.scopeType = scopeType;
    this.sectionId = sectionId;
    this.pageId = pageId;
  }

  private Observable<PageData> fetchPage() {
    if (cachedPage == null) {
      // Subscribers arriving while the request runs get the same replayed result; doOnTerminate
      // nulls the field on completion or error so later calls fetch afresh.
      cachedPage = ((PageRepository) PageRepository.getInstance().withCache(syncEnabled.get()))
              .getPage(scopeType, sectionId, pageId)
              .doOnTerminate(() -> cachedPage = null)
              .cache();
    }
    return cachedPage;
  }

  public Observable<InfoViewModel> getInfoViewModel() {
    return fetchPage().doOnNext(pageData -> {
              // A sync needs the scope to equal "sections" ignoring case, syncing to be on, and
              // the page to have completion rules and be incomplete.
              if ("sections".equalsIgnoreCase(scopeType)
                      && syncEnabled.get()
                      && pageData.hasCompletionRules()
                      && !pageData.isCompleted()) {
                CompletionRulesSyncingHandler.getInstance()
                        .requestSync(sectionId, pageId, "page");
              }
            }).map(pageData -> new InfoViewModel(pageData, sectionId, pageId));
  }
}
