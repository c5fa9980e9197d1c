/*
 * Lists region names from the shared regionsList in ascending sequence order and opens
 * SearchByLocationResult for the tapped region. onCreate groups names by sequence number,
 * sortRegionSequence flattens the groups in key order, and the resulting list both backs the
 * adapter and supplies the name for a click. The shared list is read once when the screen is
 * created, so regions loaded afterwards appear only when it is opened again.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import co.belnetia.three60Bali.Others.BaliObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SearchByLocation extends Activity {

    ListView myList;
    ArrayAdapter<String> adapter;
    ArrayList<String> region;
    HashMap<Integer, ArrayList<String>> regSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_location);
        // The back icon sits inside the toolbar layout and acts like the system back action.
        ImageView actionBarBackIV = (ImageView) findViewById(R.id.toolBar).findViewById(R.id.titleBarBack);
        regSeq = new HashMap<>();
        actionBarBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        myList=(ListView) findViewById(R.id.searchbylocList);
        region= new ArrayList<>();

        // Keyed by sequence number; regions that share a number stay together in list order.
        // Names are lower-cased, and that lower-case form is what is passed on.
        for(int i=0; i< BaliObject.getInstance().regionsList.size(); i++){
            int sequenceNo = BaliObject.getInstance().regionsList.get(i).getSequenceNo();
            if (!regSeq.containsKey(sequenceNo))
                regSeq.put(sequenceNo, new ArrayList<String>());
            regSeq.get(sequenceNo).add(BaliObject.getInstance().regionsList.get(i).getName().toLowerCase());
        }

        region = sortRegionSequence(regSeq);
        adapter = new ArrayAdapter(getApplicationContext(), R.layout.search_layout_display, R.id.listSearchbyLocation, region);
        myList.setAdapter(adapter);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes region, the same list the adapter displays.
                startActivity(new Intent(getApplicationContext(), SearchByLocationResult.class).putExtra("regionName", region.get(position) ));
            }
        });
    }

    /**
     * TreeMap sorts the keys in ascending order. For example, {3:[kuta], 1:[ubud, ume]} becomes
     * [ubud, ume, kuta]. An empty map gives an empty list.
     */
    public ArrayList<String> sortRegionSequence(HashMap vSeq) {
        ArrayList<String> regSeqOrder = new ArrayList<>();
        // The parameter is an untyped map, so its keys are taken to be Integer and its values
        // lists of names when copied into the sorted map.
        Map<Integer, ArrayList<String>> map = new TreeMap<>(vSeq);
        Set<Map.Entry<Integer, ArrayList<String>>> set = map.entrySet();
        Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<String>> me = iterator.next();
            regSeqOrder.addAll(me.getValue());
        }
        return regSeqOrder;
    }
}
