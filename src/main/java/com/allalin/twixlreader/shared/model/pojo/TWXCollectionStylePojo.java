/*
 * Holds the visual settings for one collection view: column count, swipe and scrollbar switches,
 * padding on four sides, item spacing, scroll direction and two colors. Each field is a private
 * member with a plain setter and getter pair, and nothing is checked, converted or computed here.
 * Callers fill it through the setters and read it back through the getters, so the object stays
 * whatever they last assigned.
 */
package com.allalin.twixlreader.shared.model.pojo;

/* A CollectionStyle specifies the visual appearance of a CollectionView (
 * padding, colors, ...)
 */
public class TWXCollectionStylePojo 
{
    /**
     * Style id and owning project id, stored as given with no link to other objects checked here.
     */
    private String id;
    private String projectId;
    /**
     * Defaults to 0 when never set; nothing here rejects zero or negative counts.
     */
    private int numberOfColumns;
	/**
	 * Boolean accessors use the get prefix rather than is, so callers must use
	 * getAllowSwipingInDetailView and getShowScrollbars.
	 */
	private boolean allowSwipingInDetailView;
	private boolean showScrollbars;
    /**
     * Padding is kept as float while spacing below is int, so fractional padding survives but
     * spacing values are whole numbers.
     */
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private float paddingLeft;
    private int spacingHorizontal;
	private int spacingVertical;
	/**
	 * Scroll direction is a free-form string; no set of allowed values is enforced in this class.
	 */
	private String scrollDirection;
    /**
     * Colors are kept as raw strings and are not parsed or validated here, so any format errors
     * surface only where they are read.
     */
    private String backgroundColor;
    private String textColor;



    public void setId (String anId)
    {
		id = anId;
    }



    public String getId()
    {
		return id;
    }


    public void setProjectId (String aProjectId)
    {
		projectId = aProjectId;
    }



    public String getProjectId()
    {
		return projectId;
    }



    public void setNumberOfColumns (int numberOfColumns)
    {
		this.numberOfColumns = numberOfColumns;
    }



    public int getNumberOfColumns()
    {
        return this.numberOfColumns;
    }



	public void setAllowSwipingInDetailView (boolean yesOrNo)
	{
		this.allowSwipingInDetailView = yesOrNo;
	}



	public boolean getAllowSwipingInDetailView()
	{
		return this.allowSwipingInDetailView;
	}



	public void setShowScrollbars (boolean yesOrNo)
	{
		this.showScrollbars = yesOrNo;
	}



	public boolean getShowScrollbars()
	{
		return this.showScrollbars;
	}



	public void setPaddingTop (float padding)
	{
		this.paddingTop = padding;
	}



	public float getPaddingTop()
	{
		return this.paddingTop;
	}



	public void setPaddingRight (float padding)
	{
		this.paddingRight = padding;
	}



	public float getPaddingRight()
	{
		return this.paddingRight;
	}



	public void setPaddingBottom (float padding)
	{
		this.paddingBottom = padding;
	}



	public float getPaddingBottom()
	{
		return this.paddingBottom;
	}



	public void setPaddingLeft (float padding)
	{
		this.paddingLeft = padding;
	}



	public float getPaddingLeft()
	{
		return this.paddingLeft;
	}
    
    
    
	public void setSpacingHorizontal (int spacing)
	{
		this.spacingHorizontal = spacing;
	}
    
    
    
	public int getSpacingHorizontal()
	{
		return this.spacingHorizontal;
	}
    
    
    
	public void setSpacingVertical (int spacing)
	{
		this.spacingVertical = spacing;
	}



	public int getSpacingVertical()
	{
		return this.spacingVertical;
	}
    
    
    
	public void setScrollDirection (String direction)
	{
		this.scrollDirection = direction;
	}
    
    
    
	public String getScrollDirection()
	{
		return this.scrollDirection;
	}



    public void setBackgroundColor (String colorString)
    {
        this.backgroundColor = colorString;
    }
    
    
    
    public String getBackgroundColor()
    {
        return this.backgroundColor;
    }



	public void setTextColor (String colorString)
	{
		this.textColor = colorString;
	}



	public String getTextColor()
	{
		return this.textColor;
	}
}
