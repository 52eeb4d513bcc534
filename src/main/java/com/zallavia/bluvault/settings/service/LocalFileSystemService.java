/*
 * Declares per-cloud saving and loading of local file system details, plus two search operations
 * that each take a search text, a parameter map, a cloud list and a token.
 */
package com.zallavia.bluvault.settings.service;

import com.zallavia.paracloud.element.FileElement;
import com.zallavia.paracloud.element.FileListElement;
import com.zallavia.paracloud.element.LocalFileSystemElement;
import com.zallavia.paracloud.element.MiniCloudElementList;

import java.util.List;
import java.util.Map;

/**
 * This is an interface used for saving the local server details in db, through
 * which search service has to be implemented
 * 
 *
 */
public interface LocalFileSystemService {

	public void saveLocalFileSystemDetails(int cloudId,
			LocalFileSystemElement localFileSystemElement);

	public LocalFileSystemElement getLocalFileSystemDetails(int cloudId);

	/**
	 * Returns results wrapped in a FileListElement, while searchForFiles returns a bare list; both
	 * declare throws Exception, so callers must handle failures.
	 */
	public FileListElement forwardContentSearchRequestToSearchServer(int cloudId,
			String searchText, Map<String, String> searchParams,
			MiniCloudElementList miniCloudElementList, String token) throws Exception;

	public List<FileElement> searchForFiles(int cloudId,
			String searchText, Map<String, String> searchParams,
			MiniCloudElementList miniCloudElementList, String token) throws Exception;
}
