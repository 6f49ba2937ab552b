/*
 * Holds an update flag and the version record it goes with, both Serializable, with the record in
 * a nested class. Both classes are plain field holders whose toString output suits logging.
 */
package com.cyrifen.show.model.entity;

import java.io.Serializable;

public class APKVersionData implements Serializable {

	private int update;
	private VersionConfig version;

	public int getUpdate() {
		return update;
	}

	public VersionConfig getVersion() {
		return version;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public void setVersion(VersionConfig version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "APKVersionData{" +
				"update=" + update +
				", version=" + version+
				'}';
	}

	/**
	 * Carries the same fields as ApkConfig but is Serializable rather than Parcelable. It must
	 * stay Serializable, because the outer class holds it in a field and Java serialization writes
	 * that field along with the outer object.
	 */
	public static class VersionConfig implements Serializable{
		private int id;
		private String platform;
		private String version;
		private String content;
		private String step_url;
		private String amway_content;

		public String getAmway_content() {
			return amway_content;
		}

		public String getContent() {
			return content;
		}

		public int getId() {
			return id;
		}

		public String getPlatform() {
			return platform;
		}

		public String getStep_url() {
			return step_url;
		}

		public String getVersion() {
			return version;
		}

		public void setAmway_content(String amway_content) {
			this.amway_content = amway_content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public void setStep_url(String step_url) {
			this.step_url = step_url;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		@Override
		public String toString() {
			// Labels itself APKVersionConfig. amway_content is printed without quotes, unlike the
			// other strings.
			return "APKVersionConfig{" +
					"id = " + id +
					" , platform = '" + platform  + '\'' +
					" , version = '" + version  + '\'' +
					" , content = '" + content  + '\'' +
					" , step_url = '" + step_url  + '\'' +
					" , amway_content = " + amway_content +
					'}';
		}
	}

}
