/*
 * Groups three nested event types, for photos, videos and trends, that share one shape: each takes
 * a number as a String and returns it unchanged from getNumber, so only the type tells the counts
 * apart.
 */
package com.mm.michat.personal.event;

public class InfoNumberEvent {

	public static class PhotoNumberEvent {
		private String number;
		
		public PhotoNumberEvent(String number) {
            this.number = number;
        }
		
		public String getNumber() {
			return number;
		}
	}
	
	public static class VideoNumberEvent {
		private String number;
		
		public VideoNumberEvent(String number) {
            this.number = number;
        }
		
		public String getNumber() {
			return number;
		}
		
	}
	
	public static class TrendNumberEvent {
		private String number;
		
		public TrendNumberEvent(String number) {
            this.number = number;
        }
		
		public String getNumber() {
			return number;
		}
		
	}

}
