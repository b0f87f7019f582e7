package quarezo.common;

import java.io.Serializable;

/**
 * A file sent to the server, such as an uploaded MIB file: its name and its bytes.
 */
public class FileData implements Serializable
{
	private String fileName;
	private byte[] data;

	public FileData(String fileName, byte[] data)
	{
		this.fileName = fileName;
		this.data = data;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

}
