package com.dordevio.StormTheCastle.BusinessLogic;

/**
 * An object that belongs to an empire.
 */
public interface IEmpireSubject {
    /**
     * The owning empire's name, changeable through setEmpireName.
     */
    String getEmpireName();
    String getSubjectName();
    void setEmpireName(String eName);
}
