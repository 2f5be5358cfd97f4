/*
 * Holds one dictionary's catalogue data and derives two values from its URL. When no download URL
 * is given and the URL starts with linkPrefix, a download URL is built from it. A local path is
 * also made, which serves as both the file-system name and the dictionary id. initialize does this
 * work, and the constructor calls it.
 */
package com.fenlerel.msdict.viewer;

public class DictionaryInfo {
	protected String name;
	protected String url;
	protected String localPath;
	protected String subtitle;
	protected String copyright;
	protected int version;
	protected int size;
	protected String downloadUrl;
	protected String alternateUrl;
	protected String alternateDownloadUrl;
	protected boolean bundled = false;
	
	/**
	 * Prefix of catalogue links whose file part is reused to build a direct download URL.
	 */
	static final String linkPrefix = "http://dicts.example/cgi-bin/pdb?file=";

	public DictionaryInfo(String name, String subtitle, int version, int size,
			String url, String copyright, String downloadUrl, String alternateUrl, String alternateDownloadUrl, boolean bundled) {
		initialize(name, subtitle, version, size, url, copyright, downloadUrl, alternateUrl, alternateDownloadUrl, bundled);
	}
	
	public String getName() {
		return name;
	}
	
	void initialize(String name, String subtitle, int version, int size,
			String url, String copyright, String downloadUrl, String alternateUrl, String alternateDownloadUrl, boolean bundled) {
		this.url = url;
		this.name = name;
		this.subtitle = subtitle;
		this.version = version;
		this.size = size;
		this.copyright = copyright;
		this.downloadUrl = downloadUrl;
		if (this.downloadUrl == null && this.url.startsWith(linkPrefix)) {
			this.downloadUrl = "http://dicts.example/dicts/" + this.url.substring(linkPrefix.length());
		}
		this.alternateUrl = alternateUrl;
		this.alternateDownloadUrl = alternateDownloadUrl;
		// Same derivation for the alternate link, applied only when an alternate URL is present.
		if (this.alternateUrl != null && this.alternateDownloadUrl == null && this.alternateUrl.startsWith(linkPrefix)) {
			this.alternateDownloadUrl = "http://dicts.example/dicts/" + this.alternateUrl.substring(linkPrefix.length());
		}
		this.bundled = bundled;
		int x = url.indexOf(":");
		if (x >= 0) {
			x++;
			while (url.charAt(x) == '/')
				x++;
			localPath = url.substring(x);
		} else {
			localPath = url;
		}
		localPath = localPath.replace('/', '.');
		localPath = localPath.replace('?', '.');
		localPath = localPath.replace(':', '.');
	}

	// The dictionary id in dictionary URLs: the local path.
	public String getId() {
		return localPath;
	}

	public String getUrl() {
		return url;
	}

	// Returns a slightly transformed url usable as a path in the file system.
	public String getLocalPath() {
		return localPath;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getCopyright() {
		return copyright;
	}

	public int getVersion() {
		return version;
	}

	public int getSize() {
		return size;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getAlternateUrl() {
		return alternateUrl;
	}

	public String getAlternateDownloadUrl() {
		return alternateDownloadUrl;
	}

	public boolean isBundled() {
		return bundled;
	}
}
