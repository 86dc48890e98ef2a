/*
 * Holds five public fields (the boolean succes, a download URL, a message, the latest version and
 * an integer update strategy) with no logic beyond a toString that prints all of them.
 */
package com.torvedor.android.framework.model.update;

public class UpdateBean
{

	public boolean succes;
	public String downloadUrl;
	public String message;
	public String latestVersion;
	public int updateStrategy;

	@Override
	public String toString()
	{
		return "UpdateBean [succes=" + succes + ", downloadUrl=" + downloadUrl + ", message=" + message + ", latestVersion=" + latestVersion
				+ ", updateStrategy=" + updateStrategy + "]";
	}

}
