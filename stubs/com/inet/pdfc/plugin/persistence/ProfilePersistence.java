// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.plugin.persistence;

import com.inet.pdfc.config.DefaultProfile;

public class ProfilePersistence
{
    private final DefaultProfile profile;

    public ProfilePersistence( DefaultProfile profile )
    {
        this.profile = profile;
    }

    public DefaultProfile getProfile()
    {
        return profile;
    }
}
