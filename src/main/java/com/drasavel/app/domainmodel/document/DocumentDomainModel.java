/*
 * Fetches a document by key, section id and parent id directly from the repository, adding nothing
 * to the returned stream.
 */
package com.drasavel.app.domainmodel.document;

import com.drasavel.app.dataaccess.datamodels.document.DocumentData;
import com.drasavel.app.dataaccess.repository.document.DocumentRepository;
import com.drasavel.app.domainmodel.BaseDomainModel;

import rx.Observable;

public class DocumentDomainModel extends BaseDomainModel {
  private String documentKey;
  private Long sectionId;
  private Long parentId;

  public DocumentDomainModel(String documentKey, Long sectionId, Long parentId) {
    this.documentKey = documentKey;
    this.sectionId = sectionId;
    this.parentId = parentId;
  }

  public Observable<DocumentData> fetchDocument() {
    // withCache always gets false here, so the inherited syncEnabled flag plays no part in this
    // fetch.
    return ((DocumentRepository) DocumentRepository.getInstance().withCache(false))
        .getDocument(documentKey, sectionId, parentId);
  }

}
