/*
 * A serializable holder for a user's id, names, picture, city and three counts, each with a plain
 * getter and setter. Nothing here ties the counts together or checks them; they hold whatever is
 * set, and toString prints all eight fields.
 */
package com.alrevik.model;

import java.io.Serializable;

/**
 * A user's profile with counts. numberOfAdmirers counts the users this user follows.
 */
public class UserProfile implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long that stays null until it is set, unlike the int counts below.
	 */
	private Long userId;
	private String firstName;
	private String lastName;
	private String imageURL;
	private String city;
	/**
	 * The counts are ints, so each starts at 0, and an answer that leaves one out shows 0 rather
	 * than null.
	 */
	private int numberOfPosts;
	private int numberOfFollowers;
	private int numberOfAdmirers;

	public String getCity() {
		return city;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getLastName() {
		return lastName;
	}

	public int getNumberOfAdmirers() {
		return numberOfAdmirers;
	}

	public int getNumberOfFollowers() {
		return numberOfFollowers;
	}

	public int getNumberOfPosts() {
		return numberOfPosts;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setNumberOfAdmirers(int numberOfAdmirers) {
		this.numberOfAdmirers = numberOfAdmirers;
	}

	public void setNumberOfFollowers(int numberOfFollowers) {
		this.numberOfFollowers = numberOfFollowers;
	}

	public void setNumberOfPosts(int numberOfPosts) {
		this.numberOfPosts = numberOfPosts;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Unset text fields print as the word null, e.g. city='null', while the counts always
		// print as numbers.
		return "UserProfile{" +
				"userId=" + userId +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", imageURL='" + imageURL + '\'' +
				", city='" + city + '\'' +
				", numberOfPosts=" + numberOfPosts +
				", numberOfFollowers=" + numberOfFollowers +
				", numberOfAdmirers=" + numberOfAdmirers +
				'}';
	}
}
