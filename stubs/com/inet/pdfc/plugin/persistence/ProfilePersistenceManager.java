// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.plugin.persistence;

import com.inet.pdfc.config.DefaultProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores each user's profile as a file in a folder
 */
public class ProfilePersistenceManager
{
    private final File folder;

    public ProfilePersistenceManager( File folder )
    {
        this.folder = folder;
    }

    public void save( ProfilePersistence persistence, String userId ) throws IOException
    {
        folder.mkdirs();
        try( OutputStream out = new FileOutputStream( new File( folder, userId + ".properties" ) ) )
        {
            persistence.getProfile().store( out, null );
        }
    }

    /**
     * @return the user's stored profile, a new one where none is stored
     */
    public ProfilePersistence load( String userId ) throws IOException
    {
        DefaultProfile profile = new DefaultProfile();
        File file = new File( folder, userId + ".properties" );
        if( file.exists() )
        {
            try( InputStream in = new FileInputStream( file ) )
            {
                profile.load( in );
            }
        }
        return new ProfilePersistence( profile );
    }
}
