/*
 * Wraps a SceneDTO for the scene list and works out once, in the constructor, the text it shows
 * and the key it is sorted and indexed by.
 */
package com.taltevo.android.vendor.modual.scene;

import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneDTO;

/**
 * One row of the scene list: the scene, the name it shows (its alias, or its name when it has
 * none) and the key the list is sorted and indexed by.
 */
public class CommunityContact {

    private SceneDTO sceneDTO;
    private String displayName;
    private String sortKey;

    public CommunityContact(SceneDTO sceneDTO) {
        this.sceneDTO = sceneDTO;
        // The name is used when the alias is null or empty by Utils.isNullString. A null result
        // becomes empty, so the trim calls below cannot throw. The sort key is trimmed but the
        // shown name is not: " Park " shows as is and sorts as "Park".
        this.displayName = Utils.isNullString(sceneDTO.getAliasName()) ? sceneDTO.getName() : sceneDTO.getAliasName();
        if (this.displayName == null) {
            this.displayName = "";
        }
        // An empty name is filed under '#', so every row has a first character to index.
        this.sortKey = this.displayName.trim().length() == 0 ? "#" : this.displayName.trim();
    }

    public SceneDTO getSceneDTO() {
        return sceneDTO;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSortKey() {
        return sortKey;
    }
}
