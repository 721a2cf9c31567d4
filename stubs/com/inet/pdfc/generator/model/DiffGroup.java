// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.model;

public class DiffGroup
{
    public enum GroupType
    {
        AddedOrRemoved, Modified
    }
}
