/*
 * Empty marker type under which SkillsListener stores its skill objects.
 */
package com.dordevio.StormTheCastle.BusinessLogic.Skills;

public interface ISkill
{
}
