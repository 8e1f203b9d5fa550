package com.drasavel.app.domainmodel.section;

import com.drasavel.app.dataaccess.datamodels.FolderItemData;
import com.drasavel.app.dataaccess.repository.assignment.AssignmentRepository;
import com.drasavel.app.dataaccess.repository.discussion.DiscussionRepository;
import com.drasavel.app.dataaccess.repository.folderitems.FolderItemRepository;
import com.drasavel.app.domainmodel.BaseDomainModel;
import com.drasavel.app.logging.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import rx.Observable;

/**
 * Keeps track of folders
 */
public class SectionFolderItemDomainModel extends BaseDomainModel {

  public final static Integer ASSIGNMENT_ACCESS = 10;
  public final static Integer DISCUSSION_ACCESS = 20;
  private final long sectionId;
  private FolderItemData currentFolder;
  /**
   * Holds item lists keyed by parent folder id, with 0 for root. getFolderItems fills it;
   * enterFolder and goUpFolder read it.
   */
  private HashMap<Long, List<FolderItemData>> folderItemsCache = new HashMap<>();
  /**
   * Holds the folders entered before the current one, the most recent on top. Root is never
   * pushed, because root is represented by null.
   */
  private Stack<FolderItemData> folderStack = new Stack<>();

  public SectionFolderItemDomainModel(long sectionId) {
    this.sectionId = sectionId;
    currentFolder = null; //null implies root folder
  }

  /**
   * Returns a list of folder items at the folder with parentFolderId
   *
   * @param parentFolderId the id of the folder to get items for. 0 and null implies will retrieve
   * root folder.
   */
  public Observable<List<FolderItemData>> getFolderItems(Long parentFolderId, boolean useCache) {
    // Both null and 0 map to the root key 0. Each emitted list replaces the cached entry for its
    // key.
    final long key = parentFolderId == null ? 0 : parentFolderId.longValue();
    return ((FolderItemRepository) FolderItemRepository.getInstance().withCache(useCache))
        .getFolderItems(sectionId, key)
        .doOnNext(folderItems -> folderItemsCache.put(key, folderItems));
  }

  public Observable<List<Integer>> getPermissionTypes() {
    // Emits a single list once both permission calls complete. Denied permissions become null and
    // are dropped. The codes appear in the order they arrive, and an error from either call fails
    // the whole list.
    return Observable.merge(DiscussionRepository.getInstance().getPermissions("sections", sectionId)
            .map(permissionData -> {
              if (permissionData.isAllowed()) {
                return DISCUSSION_ACCESS;
              } else {
                return null;
              }
            }),
        AssignmentRepository.getInstance().getPermissions(sectionId)
            .map(permissionData -> {
              if (permissionData.isAllowed()) {
                return ASSIGNMENT_ACCESS;
              } else {
                return null;
              }
            }))
        .filter(filterNulls -> filterNulls != null)
        .toList();
  }

  public FolderItemData peekPreviousFolder() {
    return !folderStack.isEmpty() ? folderStack.peek() : null;
  }

  /**
   * @param useCache If true will fetch latest first and fall back to the cached folder items on
   *                 error. If false will return the cached folder items.
   */
  public Observable<List<FolderItemData>> goUpFolder(boolean useCache) {
    // At root there is nothing to leave. Otherwise the cached items of the folder being left are
    // dropped, and the previous folder, or root, becomes current.
    if (getCurrentFolderId() != 0) {
      folderItemsCache.remove(getCurrentFolderId());
      if (!folderStack.empty()) {
        currentFolder = folderStack.pop();
      } else { //we are in the first folder of the stack. We will go to root
        currentFolder = null;
      }
    }

    List<FolderItemData> cachedAllParentFolderItem = getCachedFolderItems()
        .get(getCurrentFolderId());
    // Going up relies on the parent's items having been cached earlier by getFolderItems. If they
    // are missing, it emits an error instead of throwing.
    if (cachedAllParentFolderItem == null) {
      //Should not ever be here. This means we are trying to get items of a folder we have not gone to thru enterFolder
      final IllegalStateException exception = new IllegalStateException(
          "CurrentData is null when trying to go up in the folders hierarchy");
      Log.d("Section folders",
          exception.getMessage() + ". getCachedFolderItemsByFolderId().count:  " +
              getCachedFolderItems().size() + "; currentFolder: " + getCurrentFolder(),
          exception);
      return Observable.error(exception);
    }
    Observable<List<FolderItemData>> cacheObservable = Observable
        .from(cachedAllParentFolderItem)
        .toList();

    if (useCache) {
      // onExceptionResumeNext falls back to the cached list only for Exceptions. Errors still
      // propagate.
      return loadCurrentFolderItems(syncEnabled.get()) //Try to load latest from server
          .onExceptionResumeNext(cacheObservable);     //If exception, use cached items
    } else {
      return cacheObservable;
    }
  }

  /**
   * Will memorize previous folder and go to folder with folderId. Falls back to root folder if
   * folderId is 0 or the items of the current folder are not cached.
   */
  public void enterFolder(Long folderId) {
    final Long folderId2 = folderId == null ? 0 : folderId;

    //Memorize what the current folder is so you can later go back to it
    if (currentFolder != null) {
      folderStack.push(currentFolder);
    }

    final long parentFolderId = currentFolder != null ? currentFolder.getId() : 0;

    // Only an item of type 10 with a matching id in the current folder's cached list can be
    // entered. If no item matches, currentFolder is left as it was. A 0 id, or no cached list for
    // the current folder, resets to root and clears the history.
    if (folderId2 != 0 && !folderItemsCache.isEmpty() && folderItemsCache
        .containsKey(Long.valueOf(parentFolderId))) {
      List<FolderItemData> folderItemsByParentFolder = folderItemsCache.get(Long.valueOf(parentFolderId));
      for (FolderItemData folderItemData : folderItemsByParentFolder) {
        if (folderItemData.getType() == 10 && folderItemData.getId().equals(folderId2)) {
          currentFolder = folderItemData;
          return;
        }
      }
      return;
    }

    //Fallthrough going to root
    currentFolder = null;
    folderStack.clear();
  }

  public Observable<List<FolderItemData>> loadCurrentFolderItems(boolean useCache) {
    final long folderId = currentFolder == null ? 0 : currentFolder.getId();
    return getFolderItems(folderId, useCache);
  }

  public void reset() {
    folderItemsCache.clear();
    folderStack.clear();
    currentFolder = null;
  }

  public HashMap<Long, List<FolderItemData>> getCachedFolderItems() {
    return folderItemsCache;
  }

  public FolderItemData getCurrentFolder() {
    return currentFolder;
  }

  public FolderItemData getCurrentFolderItem() {
    return currentFolder;
  }

  public long getCurrentFolderId() {
    return currentFolder == null ? 0 : currentFolder.getId();
  }

  /**
   * returns true if we are at root folder
   */
  public boolean isAtRoot() {
    // A folder whose id is 0 also counts as root, matching the 0 key used for root elsewhere.
    return currentFolder == null || currentFolder.getId().equals(0l);
  }
}
