/*
 * Groups four nested event types with no logic of their own: a cover change by photo id, an empty
 * add signal, a delete that holds a list of ids, and an edit-mode flag.
 */
package com.mm.michat.personal.event;

import java.util.List;

public class PhotoEvent {

	public static class CoverPhotoEvent {
		String photoid;
		String iscover;
		
		public CoverPhotoEvent(String photoid,String iscover) {
			this.photoid = photoid;
			this.iscover = iscover;
		}
		
		public String getPhotoid() {
			return photoid;
		}
		
		public String getIscover() {
			return iscover;
		}
	}

	public static class addPhotoEvent {
	}

	public static class deletePhotoEvent {
		List<String> stringId;

		public deletePhotoEvent(List<String> stringId) {
			this.stringId = stringId;
		}

		public List<String> getStringId() {
			return stringId;
		}

		public void setStringId(List<String> stringId) {
			this.stringId = stringId;
		}
	}

	public static class PhotoEditEvent {

		private boolean idEditMode;

		public PhotoEditEvent(boolean idEditMode) {
			this.idEditMode = idEditMode;
		}

		/**
		 * Returns the flag given to the constructor; the class has no way to change it later.
		 */
		public Boolean setEditMode() {
			return idEditMode;
		}
	}

}
