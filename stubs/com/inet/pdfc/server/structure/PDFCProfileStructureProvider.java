// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.server.structure;

import com.inet.config.structure.provider.ConfigStructureSettings;
import com.inet.pdfc.plugin.persistence.ProfilePersistence;

public class PDFCProfileStructureProvider
{
    /**
     * @return the profile being edited, or null
     */
    public static ProfilePersistence getConfigurationPersistence( ConfigStructureSettings settings )
    {
        return settings.getPersistence();
    }
}
