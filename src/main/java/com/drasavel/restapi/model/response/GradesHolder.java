/*
 * Mirrors the grades JSON nesting, so one object serves both calls. It is read from a GET of a
 * section's grades, and it is built with withGradeList and Grade.withGrade as the body of the PUT.
 * Both builder methods return the object they change, so calls chain; for example, new
 * GradesHolder().withGradeList(list), where list holds new Grade().withGrade(5, 9, 8.5, "late").
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A section's grades ({"grades": {"grade": [...]}}), as read and as sent back changed. */
public class GradesHolder {
    /**
     * Starts as an empty Grades, so withGradeList can assign into it without a null check.
     */
    @Expose
    private Grades grades = new Grades();

    public Grades getGrades() {
        return grades;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list show in the
     * holder. A null argument makes getGradeList return null.
     */
    public GradesHolder withGradeList(List<Grade> gradeList) {
        grades.gradeList = gradeList;
        return this;
    }

    /** The grades of the holder. */
    public static class Grades {
        @SerializedName("grade")
        @Expose
        private List<Grade> gradeList = new ArrayList<>();

        public List<Grade> getGradeList() {
            return gradeList;
        }
    }

    /** One student's grade for one assignment. */
    public static class Grade {
        @SerializedName("enrollment_id")
        @Expose
        private Long enrollmentId;

        @SerializedName("assignment_id")
        @Expose
        private Long assignmentId;

        @Expose
        private Double grade;

        @SerializedName("max_points")
        @Expose
        private Double maxPoints;

        @Expose
        private String comment;

        public Long getEnrollmentId() {
            return enrollmentId;
        }

        public Long getAssignmentId() {
            return assignmentId;
        }

        public Double getGrade() {
            return grade;
        }

        public Double getMaxPoints() {
            return maxPoints;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Leaves maxPoints untouched, so a Grade built this way has no max_points unless one was
         * read into it; the long ids are boxed into the Long fields.
         */
        public Grade withGrade(long enrollmentId, long assignmentId, Double grade, String comment) {
            this.enrollmentId = enrollmentId;
            this.assignmentId = assignmentId;
            this.grade = grade;
            this.comment = comment;
            return this;
        }
    }
}
