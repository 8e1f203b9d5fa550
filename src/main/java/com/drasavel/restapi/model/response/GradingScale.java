package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A grading scale of a section: its levels from the highest cutoff down. */
public class GradingScale {
    @Expose
    private Integer id;

    @Expose
    private String title;

    /**
     * Kept in the order the response gives; nothing here sorts it by cutoff.
     */
    @SerializedName("level")
    @Expose
    private List<GradingScale.Level> levelList = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<GradingScale.Level> getLevelList() {
        return levelList;
    }

    /** One level: the grade shown at or above a cutoff (percent). */
    public static class Level {
        @Expose
        private String grade;

        /**
         * A percent: with levels 90.0 and 80.0, a score of 85% gets the 80.0 level's grade.
         */
        @Expose
        private Double cutoff;

        public String getGrade() {
            return grade;
        }

        public Double getCutoff() {
            return cutoff;
        }
    }
}
