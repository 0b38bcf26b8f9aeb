package com.alrevik.task.dtoobjectcreation;

import com.alrevik.model.UserInfo;

/**
 * Builds the UserInfo row kept in the local userInfo table.
 */
public class UserInfoDTOCreation {

    public static UserInfoDTOCreation userInfoDTOCreation;

    public static synchronized UserInfoDTOCreation getInstance() {
        if (userInfoDTOCreation == null) {
            userInfoDTOCreation = new UserInfoDTOCreation();
        }
        return userInfoDTOCreation;
    }

    /**
     * The three flags are "true"/"false" strings, in the order of the table's columns:
     * authenticated (OTP sent), user created (OTP verified), profile completed.
     */
    public UserInfo userInfoDTO(Long userId, String firstName, String lastName, String imageURL, String city,
                                String contactNumber, String isUserAuthenticated, String isUserCreated,
                                String isProfileCompleted) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userId);
        userInfo.setFirstName(firstName);
        userInfo.setLastName(lastName);
        userInfo.setImageURL(imageURL);
        userInfo.setCity(city);
        userInfo.setContactNumber(contactNumber);
        userInfo.setIsUserAuthenticated(isUserAuthenticated);
        userInfo.setIsUserCreated(isUserCreated);
        userInfo.setIsProfileCompleted(isProfileCompleted);
        return userInfo;
    }
}
