// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.model;

public class ConfigPropertyGroup
{
}
