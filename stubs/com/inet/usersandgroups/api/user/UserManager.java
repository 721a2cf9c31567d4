// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.usersandgroups.api.user;

public class UserManager
{
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the account the host runs as
     */
    public String getCurrentUserAccountID()
    {
        return System.getProperty( "user.name" );
    }
}
