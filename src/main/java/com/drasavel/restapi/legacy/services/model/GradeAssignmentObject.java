package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;
import com.google.api.client.json.GenericJson;

/**
 * JSON model of one grade entry for an enrollment and assignment.
 */
public class GradeAssignmentObject extends GenericJson {

	@Key("enrollment_id")
	private Long enrollment_id = null;

	@Key("assignment_id")
	private Long assignment_id = null;

	@Key("exception")
	private Integer exception = null;

	@Key("max_points")
	private Double max_points = null;

	/**
	 * Typed as Object because the JSON value may not be a string. getComment only returns it when
	 * it is.
	 */
	@Key("comment")
	private Object comment = null;

	@Key("comment_status")
	private Integer commentStatus = null;

	@Key("override")
	private Integer override = null;

	@Key("clear_override")
	private Integer clearOverride = null;

	@Key("calculated_grade")
	private Double calculatedGrade = null;

	@Key("grade")
	private Double grade = null;

	@Key("pending")
	private Integer pending = null;

	@Key("type")
	private String assignmentType = null;

	@Key("timestamp")
	private Integer timestamp = null;

	@Key("category_id")
	private Long category_id = null;

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		// A non-String value makes the cast throw. The stored value is then cleared to null and
		// null is returned, so later calls return null.
		String comment = null;
		try
		{
			comment = (String) this.comment;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.comment = null;
		}
		return comment;
	}

	/**
	 * @return the assignmentType
	 */
	public String getAssignmentType()
	{
		return assignmentType;
	}

	/**
	 * @return the assignment_id
	 */
	public Long getAssignment_id()
	{
		return assignment_id;
	}

	/**
	 * @return the calculatedGrade
	 */
	public Double getCalculatedGrade()
	{
		return calculatedGrade;
	}

	/**
	 * @return the category_id
	 */
	public Long getCategory_id()
	{
		return category_id;
	}

	/**
	 * @return the commentStatus
	 */
	public Integer getCommentStatus()
	{
		return commentStatus;
	}

	/**
	 * @return the enrollment_id
	 */
	public String getEnrollment_id()
	{
		// Exposed as text, for example 123 becomes "123". The setter parses the text back.
		return enrollment_id.toString();
	}

	/**
	 * @return the exception
	 */
	public Integer getException()
	{
		return exception;
	}

	/**
	 * @return the grade
	 */
	public Double getGrade()
	{
		return grade;
	}

	/**
	 * @return the max_points
	 */
	public Double getMax_points()
	{
		return max_points;
	}

	/**
	 * @return the override
	 */
	public Integer getOverride()
	{
		return override;
	}

	/**
	 * @return the pending
	 */
	public Integer getPending()
	{
		return pending;
	}

	/**
	 * @return the timestamp
	 */
	public Integer getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param assignment_id the assignment_id to set
	 */
	public void setAssignment_id(Long assignment_id)
	{
		this.assignment_id = assignment_id;
	}

	/**
	 * @param clearOverride the clearOverride to set
	 */
	public void setClearOverride(Integer clearOverride)
	{
		this.clearOverride = clearOverride;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment)
	{
		this.comment = comment;
	}

	/**
	 * @param commentStatus the commentStatus to set
	 */
	public void setCommentStatus(Integer commentStatus)
	{
		this.commentStatus = commentStatus;
	}

	/**
	 * @param enrollment_id the enrollment_id to set
	 */
	public void setEnrollment_id(String enrollment_id)
	{
		// The text must be a decimal long such as "123"; other text throws NumberFormatException.
		this.enrollment_id = Long.parseLong(enrollment_id);
	}

	/**
	 * @param exception the exception to set
	 */
	public void setException(Integer exception)
	{
		this.exception = exception;
	}

	/**
	 * @param grade the grade to set
	 */
	public void setGrade(Double grade)
	{
		this.grade = grade;
	}

	/**
	 * @param override the override to set
	 */
	public void setOverride(Integer override)
	{
		this.override = override;
	}

	/**
	 * @param pending the pending to set
	 */
	public void setPending(Integer pending)
	{
		this.pending = pending;
	}

}
