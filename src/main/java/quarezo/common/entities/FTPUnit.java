/*
 * Extends BaseUnit with SFTP and directory-check flags and a directories string.
 */
package quarezo.common.entities;

public class FTPUnit extends BaseUnit
{
	private Boolean sftp;

	public Boolean getSftp()
	{
		// The getter turns a null field into FALSE so callers can unbox it, but the field itself
		// stays null.
		return sftp == null ? Boolean.FALSE : sftp;
	}

	public void setSftp(Boolean sftp)
	{
		this.sftp = sftp;
	}
	private Boolean directoryCheck;
	public Boolean getDirectoryCheck()
	{
		return directoryCheck == null ? Boolean.FALSE : directoryCheck;
	}

	public void setDirectoryCheck(Boolean directoryCheck)
	{
		this.directoryCheck = directoryCheck;
	}
	private String directories;

	public String getDirectories()
	{
		return directories;
	}

	public void setDirectories(String directories)
	{
		this.directories = directories;
	}
}
