/*
 * Reads the bundled area XML resource with a pull parser and turns each ca element into an
 * AreaCodeEntity that holds its id, name and code. The entities collect in localDatas and reach
 * the view when the closing caresources tag is met, so the view gets the list only if parsing gets
 * that far. Each entity gets a formatter that reduces a name to the initial of the Pinyin reading
 * of its first character.
 */
package com.cynoto.mvp.presenter.v1.app;

import android.content.res.XmlResourceParser;

import com.github.promeg.pinyinhelper.Pinyin;
import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.app.AreaLocalSelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaLocalSelectPresenter extends BasePresenter< AreaLocalSelectView >
{
    /**
     * Never cleared, so parsing a second time appends another copy of every area to this list.
     */
    private List<AreaCodeEntity> localDatas = new ArrayList<>();

    public AreaLocalSelectPresenter( AreaLocalSelectView mContext )
    {
        super( mContext );
    }

    public void parseAreaConfig(Locale mCurrentLocal){
        XmlResourceParser pullParser = null;
        try
        {
            pullParser = GeeApplication.getAppContext().getResources().getXml( R.xml.area );
            pullParser.getProperty("");
            // Walks events one at a time; nextText reads the text of caname and cacode and leaves
            // the parser on that element's end tag.
            int event = pullParser.getEventType();
            // The entity being filled; a caname or cacode before any ca start tag would hit null
            // and end parsing through the catch.
            AreaCodeEntity ca=null;
            while( event != XmlResourceParser.END_DOCUMENT )
            {
                String nodeName = pullParser.getName();
                switch ( event )
                {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        if( "ca".equals( nodeName ) )
                        {
                            ca = new AreaCodeEntity( new SimpleChineseNameFormater() );
                            // The id comes from the first attribute of ca, read as an integer with
                            // 0 as the default.
                            int id = pullParser.getAttributeIntValue(0, 0);
                            ca.setId( id );
                        }
                        else if( "caname".equals( nodeName ) )
                        {
                            String caname = pullParser.nextText();
                            ca.setCaname( caname );
                        }
                        else if( "cacode".equals( nodeName ) )
                        {
                            String cacode = pullParser.nextText();
                            ca.setCacode( cacode );
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        if( "ca".equals( nodeName ) )
                        {
                            localDatas.add( ca );
                        }else if ( "caresources".equals(nodeName) ){
                            if ( getView() != null ){
                                getView().notifiyDatasParseSucess(localDatas);
                            }

                        }
                        break;
                }
                event = pullParser.next();
            }

        }catch ( Exception e )
        {
            // Any resource or parse error is only printed, and then the view is never notified.
            e.printStackTrace();
        }finally
        {
            if ( pullParser != null ){
                // Closing in finally releases the parser whether or not parsing finished.
                pullParser.close();
            }
        }
    }


    class SimpleChineseNameFormater implements AreaCodeEntity.AreaNameFormater {

        @Override
        public String formatName( String cnname )
        {
            // Only the first character counts: for a name such as 北京, the initial of the Pinyin of
            // 北 is returned; an empty name yields "".
            char[] chars = cnname.toCharArray();
            String name = "";
            if ( chars!=null && chars.length>0 ){
                //FIXME:如何判断不是中文
                name = Pinyin.toPinyin( chars[0] ).substring( 0 , 1 );
            }
            return name;
        }
    }
}
