package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

import java.util.ArrayList;

/**
 * A folder listing: the folder itself, its items and its parent, each mapped from its own JSON
 * key. Any of them is null when its key is absent.
 */
public class FolderM extends GenericJson {

	/**
	 * Self Folder
	 */
	@Key("self")
	private FolderObject selfFolder = null;

	/**
	 * Folder Items List...
	 */
	@Key("folder-item")
	private ArrayList<FolderObject> itemsInFolderList = null;

	/**
	 * Parent Folder
	 */
	@Key("parent")
	private FolderObject parentFolder = null;

	/**
	 * @return the itemsInFolderList
	 */
	public ArrayList<FolderObject> getItemsInFolderList() {
		return itemsInFolderList;
	}

	/**
	 * @return the parentFolder
	 */
	public FolderObject getParentFolder() {
		return parentFolder;
	}

	/**
	 * @return the selfFolder
	 */
	public FolderObject getSelfFolder() {
		return selfFolder;
	}

}
