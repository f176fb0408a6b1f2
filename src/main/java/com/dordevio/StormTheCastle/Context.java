/*
 * Keeps the player's saved game state in static fields that mirror Android SharedPreferences. load
 * must run first: it keeps the preferences, writes default coin, gem and region flags, then reads
 * flags, counters, per-region level progress, per-level mode lists and comma-joined integer lists
 * into memory. Most update methods write their key through an editor with commit and also set the
 * matching field, so getters read memory rather than storage. Stored lists are comma-joined
 * strings that grow through addItemToSettingsList. Regions are numbered 1 to 3 and levels 1 to 30,
 * ten per region.
 */
package com.dordevio.StormTheCastle;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;

// the context class is managing all the user data regarding the game like empire, regions, levels
public class Context
{
	/**
	 * Region keys get suffixes such as "region2" and "region2-levels", and mode keys take the
	 * level number, as in "modes13".
	 */
	private static String COINS = "coins";
	private static String REGION = "region";
	private static String PRODUCTS = "products";
	/**
	 * Maps a region id to its current level; a key exists only once the region is unlocked.
	 */
	private static SparseIntArray _levels;
	private static SharedPreferences _settings;
	private static String MODES = "modes";
	/**
	 * Maps a level number to the mode strings recorded for it.
	 */
	private static SparseArray<ArrayList<String>> _modes;
	/**
	 * Maps a product name to the number parsed from its stored "name-number" pair.
	 */
	private static HashMap<String, Integer> _products;
	private static String PLAYER_EMPIRE = "PLAYER_EMPIRE";
	private static String _playerEmpire;
	private static String IS_MUTE = "isMute";
	private static boolean _isMute;
	private static boolean _wasShopGuided;
	private static String WAS_SHOP_GUIDED = "wasShopGuided";
	private static String TWITTER_ACCESS_TOKEN = "twitterAccessToken";
	private static String TWITTER_ACCESS_TOKEN_SECRET = "twitterAccessTokenSecret";
	private static String TIP_DELIVERY = "tipDelivery";
	private static ArrayList<Integer> _tipsDelivered;	
	private static String WAS_GIFT_RECIEVED = "wasGiftRecieved";
	private static boolean _wasGiftRecieved;
	private static String PLAYER_ID = "playerId";
	private static Long _playerId;
	private static String REWARD = "reward";
	private static int _reward;
	private static String GEMS = "gems";
	private static String GOBLINS = "goblins";
	private static ArrayList<Integer> _goblins;
	private static String PREF_ACCOUNT_NAME = "accountName";
	private static String _accountName; 
	private static String REGISTRATION_ID = "registration_id";
	private static String _registrationId;
	private static String APP_VERSION = "appVersion";
	private static int _appVersion;
	private static String VIDEO_COUNT = "videoCount";
	private static int _videoCount;
	
	/**
	 * Must run before any other member, since every other method uses the preferences or
	 * collections assigned here.
	 */
	public static void load(SharedPreferences settings)
	{
		_settings = settings;
		// Runs before the reads below so the coin, gem and region flag keys exist.
		prepareSettings();
		
		_levels = new SparseIntArray();
		_products = new HashMap<String, Integer>();
		_modes = new SparseArray<ArrayList<String>>();
		
		_isMute = settings.getBoolean(IS_MUTE, false);
		_wasShopGuided = settings.getBoolean(WAS_SHOP_GUIDED, false);
		_reward = settings.getInt(REWARD, 0);
		_accountName = settings.getString(PREF_ACCOUNT_NAME, null);
		_registrationId = settings.getString(REGISTRATION_ID, "");
		// Integer.MIN_VALUE stands for no stored version.
		_appVersion = settings.getInt(APP_VERSION, Integer.MIN_VALUE);
		_videoCount = settings.getInt(VIDEO_COUNT, 0);

		_wasGiftRecieved = settings.getBoolean(WAS_GIFT_RECIEVED, false); 
		// On a first load the flag is false and is at once stored as true.
		if(!_wasGiftRecieved)
			updateWasGiftRecieved(true);
		
		_playerEmpire = settings.getString(PLAYER_EMPIRE, "");
		
		// A region's level is read only when its flag is true, so locked regions get no key and
		// isRegionReady returns false for them.
		for(int i = 1; i <= 3; i++)
		{
			boolean contextResult = settings.getBoolean(REGION + i, false);
			
			if(contextResult)
				_levels.put(i, settings.getInt(REGION + i + "-levels", 0));
			
			for(int j = 1; j <= 10; j++)
			{
				// For example, region 2 with j = 3 gives level 13.
				int realLevel = j + (i -1) * 10;
				
				// Every level from 1 to 30 gets a list, even when nothing is stored for it.
				if(_modes.indexOfKey(realLevel) < 0)
					_modes.put(realLevel, new ArrayList<String>());
				
				String settingsModes = settings.getString(MODES + realLevel, "");
				// An empty string would split into one "" entry, so it is skipped.
				if(settingsModes.equals(""))
					continue;
				
				String[] modes = settingsModes.split(",");
				for(String mode : modes)
					_modes.get(realLevel).add(mode);
			}
		}
		
		prepareProducts(_products, PRODUCTS);
		_tipsDelivered = parseIntList(TIP_DELIVERY);
		_goblins = parseIntList(GOBLINS);
		_playerId = settings.getLong(PLAYER_ID, 0L);
	}
	
	/**
	 * SparseIntArray returns 0 for a missing key; when the region flag is set but the level is 0,
	 * the level becomes 1 in memory only, without being stored.
	 */
	public static int getLevelById(int id)
	{
		int result = _levels.get(id);
		if(result == 0 && _settings.getBoolean(REGION + id, false))
			_levels.put(id, 1);
			
		return _levels.get(id);
	}
	
	public static Long getPlayerId()
	{
		return _playerId;
	}
	
	public static String getPlayerEmpire()
	{
		return _playerEmpire;
	}
	
	public static String getAccountName()
	{
		return _accountName;
	}
	
	public static void setAccountName(String accountName)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putString(PREF_ACCOUNT_NAME, accountName);
		editor.commit();
		
		_accountName = accountName;
	}
	
	/**
	 * Null or 0 is refused and false returned without storing; 0 is also the value load uses when
	 * no id is stored.
	 */
	public static boolean updatePlayerId(Long playerId)
	{
		if(playerId == null || playerId == 0L)
			return false;
		
		SharedPreferences.Editor editor = _settings.edit();
		editor.putLong(PLAYER_ID, playerId);
		editor.commit();
		
		_playerId = playerId;
		return true;
	}
	
	public static void updatePlayerEmpire(String empireName)
	{
		_playerEmpire = empireName;

		SharedPreferences.Editor editor = _settings.edit();
		editor.putString(PLAYER_EMPIRE, _playerEmpire);
		editor.commit();
	}
	
	/**
	 * Unlocks a region at its first level: region 3 gives (3 - 1) * 10 + 1 = 21. Both the flag and
	 * the level are stored.
	 */
	public static void updateRegion(int regionId)
	{
		int level = (regionId - 1) * 10 + 1;
		_levels.put(regionId, level);
		
		SharedPreferences.Editor editor = _settings.edit();
		editor.putBoolean(REGION + regionId, true);
		editor.putInt(REGION + regionId + "-levels", level);
		editor.commit();
	}
	
	public static boolean isRegionReady(int regionId)
	{
		return _levels.indexOfKey(regionId) >= 0;
	}
	
	public static boolean isMute()
	{
		return _isMute;
	}
	
	public static void updateIsMute(boolean isMute)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putBoolean(IS_MUTE, isMute);
		editor.commit();
        
		_isMute = isMute;
	}
	
	public static boolean wasShopGuided()
	{
		return _wasShopGuided;
	}
	
	public static boolean wasTipDelivered(int level)
	{
		return _tipsDelivered.contains(level);
	}
	
	/**
	 * Appends to the stored string and the list with no duplicate check, so repeat calls record
	 * the level twice.
	 */
	public static void tipDelivery(int level)
	{
		addItemToSettingsList(level + "", TIP_DELIVERY);
		_tipsDelivered.add(level);
	}
	
	public static boolean wasGoblinSent(int level)
	{
		return _goblins.contains(level);
	}
	
	public static void goblinSent(int level)
	{
		addItemToSettingsList(level + "", GOBLINS);
		_goblins.add(level);
	}
	
	public static void updateWasShopGuided(boolean wasShopGuided)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putBoolean(WAS_SHOP_GUIDED, wasShopGuided);
		editor.commit();
        
		_wasShopGuided = wasShopGuided;
	}
	
	/**
	 * Stores only the level, not the region flag; load reads the level back only for regions whose
	 * flag is true.
	 */
	public static void updateLevel(int regionId, int level)
	{
		_levels.put(regionId, level);

		SharedPreferences.Editor editor = _settings.edit();
		editor.putInt(REGION + regionId + "-levels", level);
		editor.commit();
	}
	
	/**
	 * Creates a list for levels load did not prepare, and ignores a mode already present, so each
	 * mode is stored once per level.
	 */
	public static void addLevelMode(int level, String mode)
	{
		if(_modes.get(level) == null)
			_modes.put(level, new ArrayList<String>());
		
		if(getLevelModes(level).contains(mode))
			return;
		
		_modes.get(level).add(mode);
		addItemToSettingsList(mode, MODES + level);
	}
	
	public static ArrayList<String> getLevelModes(int level)
	{
		ArrayList<String> result = _modes.get(level);
		
		// For an unknown level a new empty list is returned, and anything added to it is not kept.
		return result == null ? new ArrayList<String>() : result;
	}
	
	public static void updateTwitterCredientials(String accessToken, String accessTokenSecret)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putString(TWITTER_ACCESS_TOKEN, accessToken);
		editor.putString(TWITTER_ACCESS_TOKEN_SECRET, accessTokenSecret);
		editor.commit();
	}
		
	/**
	 * Checks only that the token key is present.
	 */
	public static boolean isTwitterExist()
	{
		return _settings.contains(TWITTER_ACCESS_TOKEN); 
	}
	
	public static boolean isLevel5Ready()
	{
		// True when region 1's level is above 5; a locked region 1 reads as 0, so the result is
		// false.
		return _levels.get(1) > 5;
	}
	
	public static int getReward()
	{
		return _reward;
	}
	
	/**
	 * Cycles through 0 to 6: from 6 the result is 7, which wraps to 0.
	 */
	public static void incrementReward()
	{
		int result = _reward + 1;
		
		if(result >= 7)
			result = 0;
		
		SharedPreferences.Editor editor = _settings.edit();
		editor.putInt(REWARD, result);
		editor.commit();
        
		_reward = result;
	}
	
	public static String getRegistrationId()
	{
		return _registrationId;
	}
	
	public static void updateRegistrationId(String registrationId)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putString(REGISTRATION_ID, registrationId);
		editor.commit();
		
		_registrationId = registrationId;
	}
	
	public static int getAppVersion()
	{
		return _appVersion;
	}
	
	public static void updateAppVersion(int appVersion)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putInt(APP_VERSION, appVersion);
		editor.commit();
		
		_appVersion = appVersion;
	}
	
	public static int getVideoCount()
	{
		return _videoCount;
	}
	
	public static void updateVideoCount(int videoCount)
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.putInt(VIDEO_COUNT, videoCount);
		editor.commit();
		
		_videoCount = videoCount;
	}

	/**
	 * Clears every stored key but leaves the static fields unchanged; values return to defaults on
	 * the next load.
	 */
	public static void reset()
	{
		SharedPreferences.Editor editor = _settings.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * A comma is added only when the string is not empty: "" then "4" gives "4", and adding "7"
	 * gives "4,7".
	 */
	private static void addItemToSettingsList(String item, String settingsKey)
	{
		String settingsData = _settings.getString(settingsKey, "");
		settingsData = settingsData.equals("") ? settingsData : settingsData + ",";
		settingsData += item;
		
		SharedPreferences.Editor editor = _settings.edit();
		editor.putString(settingsKey, settingsData);
		editor.commit();
	}
	
	/**
	 * Each comma-separated entry is split on "-", with the first part as key and the second parsed
	 * as an int: "x-3" maps x to 3.
	 */
	private static void prepareProducts(HashMap<String, Integer> products, String settingsKey)
	{
		if(_settings.contains(settingsKey))
        { 
            String[] productDatas = _settings.getString(settingsKey, "").split(",");

            // An empty stored string splits into a single "" element, which this check skips.
            if(productDatas.length != 1 || !productDatas[0].equals(""))
            	for(String s : productDatas)
            	{
            		String[] productAndStars = s.split("-");
            		products.put(productAndStars[0], Integer.parseInt(productAndStars[1]));
            	}
        }
	}
	
	private static ArrayList<Integer> parseIntList(String key)
	{
		ArrayList<Integer> result;
		
		// A missing key gives an empty list; otherwise each comma-separated value is parsed as an
		// int.
		if(!_settings.contains(key))
			result = new ArrayList<Integer>();
		else
		{
			result = new ArrayList<Integer>();
			String[] vals = _settings.getString(key, "").split(",");
			for(String val : vals)
				result.add(Integer.parseInt(val));
		}
		
		return result;
	}
	
	/**
	 * Writes defaults only for missing keys, so existing values stay; all changes go in one
	 * commit.
	 */
	private static void prepareSettings()
	{
		SharedPreferences.Editor editor = _settings.edit();
		
		if(!_settings.contains(COINS))
			editor.putInt(COINS, 0);
		if(!_settings.contains(GEMS))
			editor.putInt(GEMS, 0);
		
		for(int i = 1; i <= 3; i++)
		{
			if(!_settings.contains(REGION + i)) 
				editor.putBoolean(REGION + i, false);
		}
		
		editor.commit();
	}

    private static void updateWasGiftRecieved(boolean giftRecieved)
    {
            SharedPreferences.Editor editor = _settings.edit();
            editor.putBoolean(WAS_GIFT_RECIEVED, giftRecieved);
            editor.commit();
            
            _wasGiftRecieved = giftRecieved;
    }
}
