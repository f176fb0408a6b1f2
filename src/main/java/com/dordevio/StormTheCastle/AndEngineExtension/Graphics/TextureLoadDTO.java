package com.dordevio.StormTheCastle.AndEngineExtension.Graphics;

/**
 * Holds one texture to load: its path under the asset base, owning group, lookup name and tile
 * column count.
 */
public class TextureLoadDTO {
	private String _texturePath;
	private String _groupName;
	private String _textureName;
	/**
	 * Number of tiles in the single row; populateTextures splits the image width by this count.
	 */
	private int _columns;

	public TextureLoadDTO(String texturePath, String groupName, String textureName, int columns) {
		_texturePath = texturePath;
		_groupName = groupName;
		_textureName = textureName;
		_columns = columns;
	}

	public String getTexturePath() {
		return _texturePath;
	}

	public String getGroupName() {
		return _groupName;
	}

	public String getTextureName() {
		return _textureName;
	}

	public int getColumns() {
		return _columns;
	}
}
