/*
 * Holds the player's skills: the constructor only stores the background and the empire name, and
 * start builds the five skills, handing them the rivers, the stats and the empire name, and keeps
 * them in a list.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills;

import com.dordevio.StormTheCastle.BusinessLogic.Background.Background;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.AirSkill;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.EarthSkill;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.FireSkill;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.EmpireSkills.WaterSkill.WaterSkill;
import com.dordevio.StormTheCastle.BusinessLogic.Skills.Normal.BattleSkill;

import java.util.ArrayList;

/**
 * This class will hold all the skills you currently have
 */
public class SkillsListener
{
	private Background _background;
	private String _playerEmpire;
	private ArrayList<ISkill> _skills;

	public SkillsListener(Background background, String playerEmpire)
	{
		_skills = new ArrayList<ISkill>();
		_background = background;
		_playerEmpire = playerEmpire;
	}

	/**
	 * Each call appends five new skill objects; AirSkill, for one, subscribes itself to the
	 * publisher as it is built.
	 */
	public void start()
	{
		_skills.add(new WaterSkill(_background.getRivers()));
		_skills.add(new EarthSkill());
		_skills.add(new AirSkill());
		_skills.add(new FireSkill());
		_skills.add(new BattleSkill(_background.getStats(), _playerEmpire));
	}
}
