package com.cynoto.model;

/**
 * The labels the screens' analytics events carry.
 */
public class AppStatistics {

    /**
     * The tabs of the download screen.
     */
    public enum DownloadTab {
        DOWNLOADING("downloading"), FINISHED("finished");

        private final String label;

        DownloadTab(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
