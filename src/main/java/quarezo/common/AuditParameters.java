/*
 * Serializable holder for the settings of one audit report request: a date range, a unit selection
 * by class or by id list, a period, flags, an HTML string and report names. Each of its twelve
 * fields has a plain getter and setter, with is-prefixes for the primitive booleans. That is the
 * naming CopyObject.copy looks up, so that method can copy every field between two instances.
 */
package quarezo.common;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AuditParameters implements Serializable
{
    /**
     * Both dates are held by reference, because the setters store the caller's Date objects, so
     * changing one later also changes what this object returns.
     */
    private Date fromDate,toDate;
    private boolean wholeClass,allUnits;
    private Class unitClass;
    /**
     * The setters keep the list passed in rather than a copy, and the getters hand out that same
     * list; serializing an instance also needs the list implementation itself to be serializable.
     */
    private List<Long> unitIds;
    private String html;
    private int period;
    private boolean generateNew;
    private boolean requestGeneratedReport;
    private String requestReportName;
    private List<String> generatedReports;

    public boolean isAllUnits()
    {
        return allUnits;
    }

    public void setAllUnits( boolean allUnits )
    {
        this.allUnits=allUnits;
    }

    public boolean isGenerateNew()
    {
        return generateNew;
    }

    public void setGenerateNew( boolean generateNew )
    {
        this.generateNew=generateNew;
    }

    public boolean isRequestGeneratedReport()
    {
        return requestGeneratedReport;
    }

    public void setRequestGeneratedReport( boolean requestGeneratedReport )
    {
        this.requestGeneratedReport=requestGeneratedReport;
    }

    public String getRequestReportName()
    {
        return requestReportName;
    }

    public void setRequestReportName( String requestReportName )
    {
        this.requestReportName=requestReportName;
    }

    public List<String> getGeneratedReports()
    {
        return generatedReports;
    }

    public void setGeneratedReports( List<String> generatedReports )
    {
        this.generatedReports=generatedReports;
    }

    public int getPeriod()
    {
        return period;
    }

    public void setPeriod( int period )
    {
        this.period=period;
    }

    public String getHtml()
    {
        return html;
    }

    public void setHtml( String html )
    {
        this.html=html;
    }

    public Date getFromDate()
    {
        return fromDate;
    }

    public void setFromDate( Date fromDate )
    {
        this.fromDate=fromDate;
    }

    public Date getToDate()
    {
        return toDate;
    }

    public void setToDate( Date toDate )
    {
        this.toDate=toDate;
    }

    public boolean isWholeClass()
    {
        return wholeClass;
    }

    public void setWholeClass( boolean wholeClass )
    {
        this.wholeClass=wholeClass;
    }

    public Class getUnitClass()
    {
        return unitClass;
    }

    public void setUnitClass( Class unitClass )
    {
        this.unitClass=unitClass;
    }

    public List<Long> getUnitIds()
    {
        return unitIds;
    }

    public void setUnitIds( List<Long> unitIds )
    {
        this.unitIds=unitIds;
    }
}
